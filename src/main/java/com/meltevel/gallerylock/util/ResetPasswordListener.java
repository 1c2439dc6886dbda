/*
 * Dialog button handler whose only action is GalleryLockUtils.openMarketPage on the stored
 * activity; the dialog and button id are ignored.
 */
package com.meltevel.gallerylock.util;

import android.app.Activity;
import android.content.DialogInterface;

final class ResetPasswordListener implements android.content.DialogInterface.OnClickListener {
	
	final Activity activity;

	ResetPasswordListener(Activity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		GalleryLockUtils.openMarketPage(activity);
	}
	
}
