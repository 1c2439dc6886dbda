package com.meltevel.gallerylock.util;

import android.app.Activity;

/**
 * Shows a string resource as a short toast in the middle of the screen.
 */
final class CenterMessageToast implements Runnable {

	final Activity activity;
	final int resId;

	CenterMessageToast(final Activity activity, final int resId) {
		this.activity = activity;
		this.resId = resId;
	}

	@Override
	public final void run() {
		GalleryLockUtils.showCenterToast(activity, resId);
	}
}
