package com.lanleria.castlesiegebase.common;

import com.lanleria.castlesiegebase.domain.GameSettings;

/**
 * App-wide state. The Application sets the edition and store fields at start; the menus set
 * gameMode (0 story, 1 wave) before a game is opened.
 */
public class CSContext {
	/**
	 * Null until loaded from the preferences.
	 */
	public static GameSettings settings;
	
	public static boolean isPaidAppVersion;
	/**
	 * Must be the APK package: drawables are looked up by name in it.
	 */
	public static String packageName;
	public static String appVersion;
	public static String appVersionNumber;
	public static String shareAppMessage;
	public static String rateUrl;
	
	/**
	 * False (offline) until the splash's check reports otherwise.
	 */
	public static boolean isOnLine;
	public static int gameMode;
}
