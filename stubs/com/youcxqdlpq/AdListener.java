package com.youcxqdlpq;

/**
 * Stand-in for the app-wall/interstitial ad SDK's listener.
 */
public interface AdListener {
	void onAdCompleted();

	void onAdFailed();

	void onAdLoaded();

	void onAdClicked();

	void onAdClosed();

	void onAdProgress();

	void onAdAlreadyCompleted();

	void onAdPaused();

	void onAdResumed();
}
