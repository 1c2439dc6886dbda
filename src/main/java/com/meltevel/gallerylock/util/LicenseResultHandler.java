package com.meltevel.gallerylock.util;

import android.util.Log;

/**
 * Hands the licensing answer for one request to the app's callback (a() allow, b() deny). No
 * public key is built in, so no signed answer can be verified: every answer is a refusal.
 */
final class LicenseResultHandler {

	final com.android.vending.licensing.h callback;

	LicenseResultHandler(final com.android.vending.licensing.h callback) {
		this.callback = callback;
	}

	final void onResponse(final int nonce, final int responseCode, final String signedData, final String signature) {
		Log.i("LicenseChecker", "Response code " + responseCode + " can't be verified.");
		callback.b();
	}
}
