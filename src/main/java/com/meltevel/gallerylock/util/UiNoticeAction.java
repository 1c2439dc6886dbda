package com.meltevel.gallerylock.util;

import android.app.Activity;

/**
 * Shows the notice dialog on the UI thread.
 */
final class UiNoticeAction implements Runnable {

	final Activity activity;

	UiNoticeAction(final Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		GalleryLockUtils.createUnlimitedFreeDialog(activity).show();
	}
}
