/*
 * Runs on the UI thread with a drawable loaded at "high" quality and hands it to the view's
 * rescaleForDrawable instead of setting it directly.
 */
package com.meltevel.gallerylock;

import android.graphics.drawable.Drawable;

final class HighQualityApplyRunnable implements Runnable {
	
	final HighQualityLoadRunnable loader;
	final Drawable drawable;
	
	HighQualityApplyRunnable(HighQualityLoadRunnable loader, Drawable drawable) {
		this.loader = loader;
		this.drawable = drawable;
	}

	public void run() {
		loader.listener.view.rescaleForDrawable(drawable);
	}
}
