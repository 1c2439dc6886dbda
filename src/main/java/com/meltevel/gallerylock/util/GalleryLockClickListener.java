/*
 * Click handler that either shows dialog 6 or removes dialog 78 and starts photo capture,
 * depending on a global flag and a stored preference.
 */
package com.meltevel.gallerylock.util;

import android.view.View;

import com.meltevel.gallerylock.GalleryActivity;

final class GalleryLockClickListener implements View.OnClickListener {
	
	final SettingsStore settings;
	final GalleryActivity activity;

	GalleryLockClickListener(SettingsStore set, GalleryActivity act) {
		settings = set;
		activity = act;
	}
	
	public final void onClick(View button) {
		// A missing preference reads as false, so dialog 6 appears by default whenever the flag is
		// on.
		if(Constants.dialEnabled && !settings.prefs.getBoolean("tmp_tobedelete40",false)){
			activity.showDialog(6);
		}else{
			activity.removeDialog(78);
			activity.capturePhoto();
			String code = EncodedStrings.encodedString16;
		}
	}
}
