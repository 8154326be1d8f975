package com.google.ads;

/**
 * Stand-in for the AdMob banner sizes.
 */
public class AdSize {

	public static final AdSize SMART_BANNER = new AdSize();
}
