package com.meltevel.gallerylock.util;

import android.app.Activity;

/**
 * Shows a string resource as a long toast in the middle of the screen.
 */
final class LongCenterMessageToast implements Runnable {

	final Activity activity;
	final int resId;

	LongCenterMessageToast(final Activity activity, final int resId) {
		this.activity = activity;
		this.resId = resId;
	}

	@Override
	public final void run() {
		new CenterTextToast(activity, activity.getResources().getString(resId)).run();
	}
}
