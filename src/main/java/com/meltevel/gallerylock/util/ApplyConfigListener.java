/*
 * Dialog button handler that calls setCloudShown on the settings store it was built with,
 * whichever button is pressed.
 */
package com.meltevel.gallerylock.util;

import android.content.DialogInterface;

final class ApplyConfigListener implements DialogInterface.OnClickListener {
	final SettingsStore settings;

	ApplyConfigListener(SettingsStore set) {
		settings = set;
	}

	public final void onClick(DialogInterface d, int id) {
		settings.setCloudShown();
	}
}
