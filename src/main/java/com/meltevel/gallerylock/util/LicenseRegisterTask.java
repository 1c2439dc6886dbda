package com.meltevel.gallerylock.util;

import android.app.Activity;
import android.content.Context;

/**
 * Sends the product registration code (dialog 93). No registration server answers this build,
 * so the code is never accepted: nothing is stored and the user gets the connect error.
 */
final class LicenseRegisterTask implements Runnable {
	final Context context;
	final String regCode;
	final SettingsStore session;

	LicenseRegisterTask(Context context, String regCode, SettingsStore session) {
		this.context = context;
		this.regCode = regCode;
		this.session = session;
	}

	@Override
	public void run() {
		((Activity) context).runOnUiThread(new ConnectErrorToast(context));
	}
}
