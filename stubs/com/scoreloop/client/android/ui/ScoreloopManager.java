package com.scoreloop.client.android.ui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.scoreloop.client.android.core.model.Continuation;
import com.scoreloop.client.android.core.model.Score;

/**
 * Stand-in for the leaderboard service. No server is reached: the scores submitted while the app
 * runs are kept here, and each submission is reported to the observer on the main thread.
 */
public class ScoreloopManager {

	private final List<Score> scores = new ArrayList<Score>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnScoreSubmitObserver observer;

	/**
	 * The terms of service count as accepted.
	 */
	public boolean userRejectedTermsOfService(Continuation<Boolean> continuation) {
		return false;
	}

	public void askUserToAcceptTermsOfService(Activity activity, final Continuation<Boolean> continuation) {
		handler.post(new Runnable() {
			public void run() {
				continuation.withValue(Boolean.TRUE, null);
			}
		});
	}

	public void setOnScoreSubmitObserver(OnScoreSubmitObserver observer) {
		this.observer = observer;
	}

	public void onGamePlayEnded(Score score, Boolean submitLocallyOnly) {
		synchronized (scores) {
			scores.add(score);
		}
		final int status = submitLocallyOnly ? 2 : 1;
		handler.post(new Runnable() {
			public void run() {
				if (observer != null) {
					observer.onScoreSubmit(status, null);
				}
			}
		});
	}

	/**
	 * The kept scores of one mode, best first.
	 */
	List<Double> getResults(int mode) {
		List<Double> results = new ArrayList<Double>();
		synchronized (scores) {
			for (Score score : scores) {
				if (score.getMode() != null && score.getMode() == mode) {
					results.add(score.getResult());
				}
			}
		}
		Collections.sort(results, Collections.reverseOrder());
		return results;
	}
}
