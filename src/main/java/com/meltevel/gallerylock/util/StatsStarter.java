package com.meltevel.gallerylock.util;

import android.app.Activity;

import com.nhn.android.lclient.LicClient;
import com.nhn.android.lclient.LicenseCheckListener;

/**
 * Runs the NAVER store's licence check (com.nhn.android.lclient) for the paid build. Any answer but
 * success shows the licence error and closes the screen, as the other markets' checks do.
 */
public final class StatsStarter extends Thread implements LicenseCheckListener {

	final Activity activity;

	public StatsStarter(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		int result;
		try {
			result = LicClient.getInstance().checkLicense(activity, activity.getPackageName(), this);
		} catch (Exception e) {
			result = com.nhn.android.lclient.Constants.RESULT_FAIL;
		}
		if (result != com.nhn.android.lclient.Constants.RESULT_ASYNCHRONOUS) {
			onLicenseChecked(result);
		}
	}

	@Override
	public final void onLicenseChecked(int result) {
		if (result != com.nhn.android.lclient.Constants.RESULT_SUCCESS) {
			activity.runOnUiThread(new LicenseToast(activity));
			activity.finish();
		}
	}
}
