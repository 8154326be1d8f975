package com.google.analytics.tracking.android;

import android.app.Activity;

/**
 * Stand-in for Google Analytics v2's TrackedActivity: a plain Activity that tracks nothing.
 */
public class TrackedActivity extends Activity {
}
