package com.scoreloop.client.android.ui;

/**
 * Stand-in for the leaderboard service's submit observer. Status 1 means the score was submitted,
 * 2 that it was kept locally.
 */
public interface OnScoreSubmitObserver {
	void onScoreSubmit(int status, Exception error);
}
