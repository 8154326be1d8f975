package com.scoreloop.client.android.ui;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the leaderboard service's post-score overlay: there is nothing to post to, so it
 * finishes at once.
 */
public class PostScoreOverlayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
