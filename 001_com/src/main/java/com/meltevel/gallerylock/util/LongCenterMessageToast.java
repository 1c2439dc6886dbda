package com.meltevel.gallerylock.util;

import android.app.Activity;
import android.view.Gravity;
import android.widget.Toast;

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
		Toast toast = Toast.makeText(activity, activity.getResources().getString(resId), Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
