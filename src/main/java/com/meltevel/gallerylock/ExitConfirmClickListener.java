/*
 * Dialog button handler that, for any button it is attached to, goes home through
 * GalleryLockUtils.goHome and then finishes the BaseActivity, the same steps as
 * ExitCancelListener.
 */
package com.meltevel.gallerylock;

import android.content.DialogInterface;

import com.meltevel.gallerylock.util.GalleryLockUtils;

final class ExitConfirmClickListener implements DialogInterface.OnClickListener {

	final BaseActivity activity;

	ExitConfirmClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		GalleryLockUtils.goHome(activity);
		activity.finish();
	}
}
