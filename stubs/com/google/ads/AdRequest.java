package com.google.ads;

/**
 * Stand-in for an AdMob ad request; nothing is requested.
 */
public class AdRequest {

	public static final String TEST_EMULATOR = "TEST_EMULATOR";

	public void addTestDevice(String device) {
	}
}
