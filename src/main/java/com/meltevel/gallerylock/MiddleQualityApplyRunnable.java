/*
 * Runs on the UI thread and sets a "middle" quality drawable directly on the page's image view,
 * replacing whatever it showed.
 */
package com.meltevel.gallerylock;

import android.graphics.drawable.Drawable;

final class MiddleQualityApplyRunnable implements Runnable {
	
	final MiddleQualityLoadRunnable loader;
	final Drawable drawable;
	
	MiddleQualityApplyRunnable(MiddleQualityLoadRunnable loader, Drawable drawable) {
		this.loader = loader;
		this.drawable = drawable;
	}

	public void run() {
		loader.listener.view.setImageDrawable(drawable);
	}
}
