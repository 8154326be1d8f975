package com.lanleria.castlesiegebase.common;

import android.provider.Settings;

import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.Policy;
import com.google.android.vending.licensing.ServerManagedPolicy;
import com.lanleria.castlesiegebase.main.MainActivity;

public class UELicenseHelper {

	private static final String LICENSE_BASE64_PUBLIC_KEY = "YOUR_LICENSE_BASE64_PUBLIC_KEY";
	// Generate 20 random bytes, and put them here.
	public static final byte[] LICENSE_SALT = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	private LicenseChecker mChecker;
	private LicenseCheckerCallback mLicenseCheckerCallback;

	private MainActivity activity;

	public UELicenseHelper(MainActivity activity) {
		this.activity = activity;
		String deviceId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);

		mChecker = new LicenseChecker(activity, new ServerManagedPolicy(activity, new AESObfuscator(LICENSE_SALT, CSContext.packageName, deviceId)),
		LICENSE_BASE64_PUBLIC_KEY);

		mLicenseCheckerCallback = new MyLicenseCheckerCallback();
	}

	public void checkLicense() {
		mChecker.checkAccess(mLicenseCheckerCallback);
	}

	/**
	 * Exceptions from onDestroy are swallowed so that the caller's teardown continues.
	 */
	public void destroy() {
		try {
			mChecker.onDestroy();
		} catch (Exception ex) {

		}
	}

	private class MyLicenseCheckerCallback implements LicenseCheckerCallback {
		public void allow(int policyReason) {
			// This is called before the finishing check, so the license state is recorded even
			// when the UI is not updated.
			activity.setLicenseOk();

			if (activity.isFinishing()) {
				// Don't update UI if Activity is finishing.
				return;
			}
			// Should allow user access.
			activity.displayResult("Allow the user access");
		}

		public void dontAllow(int policyReason) {
			if (activity.isFinishing()) {
				// Don't update UI if Activity is finishing.
				return;
			}
			activity.displayResult("Don't allow the user access");

			// The flag tells the activity whether the policy reason was RETRY rather than a plain
			// denial.
			activity.displayDialog(policyReason == Policy.RETRY);
		}

		public void applicationError(int errorCode) {
			if (activity.isFinishing()) {
				// Don't update UI if Activity is finishing.
				return;
			}
			String result = String.format("Application error: %1$s", errorCode);
			activity.displayResult(result);
		}
	}
}
