/*
 * Background step started on zoom-in: loads the listener's path at "high" quality off the UI
 * thread, then posts the result to the UI thread, since views may only be changed there.
 */
package com.meltevel.gallerylock;

import android.graphics.drawable.Drawable;

final class HighQualityLoadRunnable implements Runnable {
	
	final ImageQualityListener listener;
	
	HighQualityLoadRunnable(ImageQualityListener listener) {
		this.listener = listener;
	}

	public void run() {
		final Drawable drawable = listener.adapter.activity.loadDrawable(listener.adapter.activity.getApplicationContext(), listener.path, "high");
		listener.adapter.activity.runOnUiThread(new HighQualityApplyRunnable(this, drawable));
	}
}
