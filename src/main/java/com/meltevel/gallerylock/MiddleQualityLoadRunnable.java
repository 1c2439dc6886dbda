/*
 * Background step started on zoom-out: loads the listener's path at "middle" quality off the UI
 * thread, then posts the drawable to the UI thread for display.
 */
package com.meltevel.gallerylock;

import android.graphics.drawable.Drawable;

final class MiddleQualityLoadRunnable implements Runnable {
	
	final ImageQualityListener listener;
	
	MiddleQualityLoadRunnable(ImageQualityListener listener) {
		this.listener = listener;
	}

	public void run() {
		final Drawable drawable = listener.adapter.activity.loadDrawable(listener.adapter.activity.getApplicationContext(), listener.path, "middle");
		listener.adapter.activity.runOnUiThread(new MiddleQualityApplyRunnable(this, drawable));
	}
}
