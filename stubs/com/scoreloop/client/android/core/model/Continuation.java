package com.scoreloop.client.android.core.model;

/**
 * Stand-in for the leaderboard service's asynchronous answer.
 */
public interface Continuation<T> {
	void withValue(T value, Exception error);
}
