package com.google.analytics.tracking.android;

import android.util.Log;

/**
 * Stand-in for Google Analytics v2's Tracker: keeps the exception parser it is given and writes
 * exception reports to the log; nothing is sent anywhere.
 */
public class Tracker {

	private ExceptionParser exceptionParser;

	public void setExceptionParser(ExceptionParser exceptionParser) {
		this.exceptionParser = exceptionParser;
	}

	public void sendException(String threadName, Throwable t, boolean fatal) {
		String description = exceptionParser != null ? exceptionParser.getDescription(threadName, t) : String.valueOf(t);
		Log.i("Tracker", (fatal ? "fatal: " : "") + description);
	}
}
