package com.lanleria.castlesiegebase.common;

import android.util.Log;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;

/**
 * Logs the exception and hands it to the analytics tracker when there is one. Safe from any
 * thread and never throws.
 */
public class LogHelper {
	private static final String TAG = "CastleSiege";
	
	public static void sendException(Exception ex) {
		try {
			Log.e(TAG, "Exception", ex);
			Tracker tracker = EasyTracker.getTracker();
			if (tracker != null) {
				tracker.sendException(Thread.currentThread().getName(), ex, false);
			}
		} catch (Throwable t) {
		}
	}
}
