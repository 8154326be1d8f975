package com.lanleria.castlesiegebase.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class AndHelper {
	/**
	 * Store page of the paid (full) version.
	 */
	private static final String ULTIMATE_URL = "market://details?id=com.lanleria.castlesiege";
	
	/**
	 * Opens the paid version's store page. A missing store app is ignored.
	 */
	public static void OpenUltimate(Activity a){
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(ULTIMATE_URL));
			a.startActivity(intent);
		} catch (Exception ex) {
		}
	}
}
