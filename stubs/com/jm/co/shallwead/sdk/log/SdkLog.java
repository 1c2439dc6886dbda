// Stand-in for the ShallWeAd SDK's SdkLog: writes to the Android log.
package com.jm.co.shallwead.sdk.log;

import android.util.Log;

public final class SdkLog {
	private static final String TAG = "ShallWeAd";

	private SdkLog() {
	}

	public static void debug(String message) {
		Log.d(TAG, message);
	}

	public static void error(Throwable error) {
		Log.e(TAG, String.valueOf(error), error);
	}
}
