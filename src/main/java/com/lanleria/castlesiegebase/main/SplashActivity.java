/*
 * Splash screen shown for SHOW_TIME milliseconds: a background thread sleeps, then opens the main
 * menu and finishes this activity. Meanwhile the connection check sets CSContext.isOnLine and
 * shows an offline toast when it is false. Back presses are ignored while the splash is up.
 */
package com.lanleria.castlesiegebase.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

import com.lanleria.castlesiegebase.R;
import com.lanleria.castlesiegebase.common.BaseActivity;
import com.lanleria.castlesiegebase.common.CSContext;
import com.lanleria.common.common.DeviceHelper;

public class SplashActivity extends BaseActivity implements Runnable {

	private static final int SHOW_TIME = 3000;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		try {
			setContentView(R.layout.splash);
			
			checkInternetConnection();
			
			Thread bgThread = new Thread(this);
			bgThread.start();
			
		} catch (Exception ex) {
			handleError(ex, true);

		}
	}

	public void run() {

		try {
			// An interrupt is swallowed, so it only cuts the wait short and the menu still opens.
			Thread.sleep(SHOW_TIME);
		} catch (InterruptedException e) {
		}

		Intent i = new Intent(this, MainActivity.class);
		startActivity(i);

		finish();
	}
		
	private void checkInternetConnection() {
		// verify likelihood of connection		
		if (DeviceHelper.isNetworkAvailable(this)) {
			// The Handler is created on the UI thread, so handleMessage and its toast run there.
			// msg.what 0 means offline and any other value means online.
			DeviceHelper.isInternetAvailableASync(new Handler() {
				@Override
				public void handleMessage(Message msg) {
					if (msg.what == 0) 
						CSContext.isOnLine = false;
					else
						CSContext.isOnLine = true;
					
					checkOnlineStatus();
				}
			}, 2000);
		}
		else {
			// no network connection
			CSContext.isOnLine = false;
			checkOnlineStatus();
		}		
	}
	
	private void checkOnlineStatus() {
		if (!CSContext.isOnLine){
			Toast t = Toast.makeText(this, "You are offline. High scores will be stored locally.", Toast.LENGTH_SHORT);
			t.setGravity(Gravity.TOP, 0, 0);
			t.show();
		}
	}

	@Override
	public void onBackPressed() {
	}


}
