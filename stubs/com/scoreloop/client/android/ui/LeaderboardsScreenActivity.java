/*
 * Lists only scores kept in this running app for the "mode" extra (default 0), best first,
 * truncated to whole numbers.
 */
package com.scoreloop.client.android.ui;

import java.util.List;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the leaderboard service's screen: lists the scores kept in the running app for the
 * "mode" extra, best first.
 */
public class LeaderboardsScreenActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		int mode = getIntent().getIntExtra("mode", 0);
		List<Double> results = ScoreloopManagerSingleton.get().getResults(mode);

		LinearLayout list = new LinearLayout(this);
		list.setOrientation(LinearLayout.VERTICAL);
		list.setBackgroundColor(Color.rgb(30, 30, 30));
		list.setPadding(20, 20, 20, 20);
		addLine(list, "High scores", 28);
		if (results.isEmpty()) {
			addLine(list, "No scores yet", 20);
		}
		for (int i = 0; i < results.size(); i++) {
			addLine(list, (i + 1) + ".  " + results.get(i).longValue(), 20);
		}
		setContentView(list);
	}

	private void addLine(LinearLayout list, String text, int size) {
		TextView line = new TextView(this);
		line.setText(text);
		line.setTextSize(size);
		line.setTextColor(Color.WHITE);
		list.addView(line);
	}
}
