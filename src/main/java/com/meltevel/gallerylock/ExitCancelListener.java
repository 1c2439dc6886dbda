/*
 * When the dialog it is attached to is cancelled, sends the user home through
 * GalleryLockUtils.goHome, then finishes the BaseActivity.
 */
package com.meltevel.gallerylock;

import android.content.DialogInterface;

import com.meltevel.gallerylock.util.GalleryLockUtils;

final class ExitCancelListener implements DialogInterface.OnCancelListener {

	final BaseActivity activity;

	ExitCancelListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		GalleryLockUtils.goHome(activity);
		activity.finish();
	}
}
