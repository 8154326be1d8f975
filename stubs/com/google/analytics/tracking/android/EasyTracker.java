package com.google.analytics.tracking.android;

/**
 * Stand-in for Google Analytics v2's EasyTracker: hands out one local Tracker; nothing is sent.
 */
public class EasyTracker {

	private static final Tracker tracker = new Tracker();

	public static Tracker getTracker() {
		return tracker;
	}
}
