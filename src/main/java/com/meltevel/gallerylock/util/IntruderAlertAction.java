package com.meltevel.gallerylock.util;

import android.content.Context;
import android.os.Vibrator;

/**
 * "Lost your password?" answered yes: offers the ways to find the password.
 */
final class IntruderAlertAction implements ResultCallback2 {

	final SettingsStore prefs;
	final Vibrator vibrator;
	final Context context;

	IntruderAlertAction(final SettingsStore prefs, final Vibrator vibrator, final Context context) {
		this.prefs = prefs;
		this.vibrator = vibrator;
		this.context = context;
	}

	@Override
	public final void onDone() {
		DialogFactory.showPasswordFindOptions(context);
	}
}
