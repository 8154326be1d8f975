package com.google.analytics.tracking.android;

/**
 * Stand-in for Google Analytics v2's ExceptionParser: turns an exception into a report text.
 */
public interface ExceptionParser {
	String getDescription(String threadName, Throwable t);
}
