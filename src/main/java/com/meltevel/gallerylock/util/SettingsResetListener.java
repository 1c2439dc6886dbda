/*
 * Dialog button listener that only calls setNewFeatureDriveNeverShown on the store, whichever
 * button was pressed.
 */
package com.meltevel.gallerylock.util;

import android.content.DialogInterface;

final class SettingsResetListener implements DialogInterface.OnClickListener {

	final SettingsStore settings;
	
	SettingsResetListener(final SettingsStore settings) {
		this.settings = settings;
	}
	
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
        settings.setNewFeatureDriveNeverShown();
	}
}
