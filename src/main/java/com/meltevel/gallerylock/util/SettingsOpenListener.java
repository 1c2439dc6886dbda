/*
 * Dialog button listener that opens the settings activity through
 * GalleryLockUtils.startSettingsActivity. It does not dismiss the dialog itself.
 */
package com.meltevel.gallerylock.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

final class SettingsOpenListener implements DialogInterface.OnClickListener {
	final Activity activity;
	
	SettingsOpenListener(Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		GalleryLockUtils.startSettingsActivity((Context) activity);
	}
}
