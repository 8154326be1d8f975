/*
 * Fills the shared CSContext statics when the lite edition starts, setting the paid flag, package
 * name, version strings, and share and rate links. It then starts the Scoreloop manager, which
 * onTerminate destroys.
 */
package com.lanleria.castlesiegelite;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.lanleria.castlesiegebase.common.CSContext;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

public class CastleSiegeLiteApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		
		//For lite version
		CSContext.isPaidAppVersion = false;
		CSContext.packageName = "com.lanleria.castlesiegelite";
		
		// A version name such as 2.1 is stored as V2.1; if the lookup fails in any way, the fixed
		// fallback is used, without the V prefix.
		try {
		    PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		    CSContext.appVersion = "V" + pInfo.versionName;
		} catch (Exception e) {
			CSContext.appVersion = "1.0.0";
		}
		
		// The build code is stored as a decimal string, with 100 as the fallback.
		try {
		    PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		    CSContext.appVersionNumber = String.valueOf(pInfo.versionCode);
		} catch (Exception e) {
			CSContext.appVersionNumber = "100";
		}
		
		CSContext.shareAppMessage = CSPrivateConsts.SHARE_APP_MESSAGE;
		CSContext.rateUrl = CSPrivateConsts.RATE_URL;
		ScoreloopManagerSingleton.init(this, "SCORELOOP_GAME_SECRET_PLACEHOLDER");
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		
		ScoreloopManagerSingleton.destroy();
	}

}
