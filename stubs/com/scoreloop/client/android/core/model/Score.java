package com.scoreloop.client.android.core.model;

import java.util.Map;

/**
 * Stand-in for the leaderboard service's score: a result and the game mode it was made in.
 */
public class Score {

	private final Double result;
	private Integer mode;

	public Score(Double result, Map<String, Object> context) {
		this.result = result;
	}

	public void setMode(Integer mode) {
		this.mode = mode;
	}

	public Double getResult() {
		return result;
	}

	public Integer getMode() {
		return mode;
	}
}
