package com.scoreloop.client.android.ui;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the leaderboard service's result overlay: there is nothing to show, so it finishes
 * at once.
 */
public class ShowResultOverlayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
