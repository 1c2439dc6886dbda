/*
 * Checks GalleryLockUtils.isServerAlive on whatever thread runs it, and only when that is true
 * runs ShowDialogTask on the activity's UI thread.
 */
package com.meltevel.gallerylock;

import com.meltevel.gallerylock.util.GalleryLockUtils;

final class ConditionalUiRunnable implements Runnable {

	final BaseActivity activity;

	ConditionalUiRunnable(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (GalleryLockUtils.isServerAlive()) {
			activity.runOnUiThread(new ShowDialogTask(this));
		}
	}
}
