/*
 * Holds the lite edition's store link used when sharing the app and the store link opened for
 * rating.
 */
package com.lanleria.castlesiegelite;

public class CSPrivateConsts {
	//For lite version
	public static final String SHARE_APP_MESSAGE = "https://play.google.com/store/apps/details?id=com.lanleria.castlesiegelite";
	public static final String RATE_URL = "market://details?id=com.lanleria.castlesiegelite";
}
