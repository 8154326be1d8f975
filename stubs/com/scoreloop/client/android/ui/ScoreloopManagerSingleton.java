package com.scoreloop.client.android.ui;

import android.content.Context;

/**
 * Stand-in for the leaderboard service's entry point: one local ScoreloopManager for the running
 * app.
 */
public class ScoreloopManagerSingleton {

	private static ScoreloopManager manager = new ScoreloopManager();

	public static void init(Context context, String gameSecret) {
		manager = new ScoreloopManager();
	}

	public static void destroy() {
		manager = new ScoreloopManager();
	}

	public static ScoreloopManager get() {
		return manager;
	}
}
