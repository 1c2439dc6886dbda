/*
 * Finishes a pager page on the UI thread: the image view gets its drawable and only then joins the
 * page's frame layout, so the page stays empty until loading ends.
 */
package com.meltevel.gallerylock;

import android.graphics.drawable.Drawable;

final class PageImageApplyRunnable implements Runnable {
	
	final PageImageLoadRunnable loader;
	final Drawable drawable;
	
	PageImageApplyRunnable(PageImageLoadRunnable loader, Drawable drawable) {
		this.loader = loader;
		this.drawable = drawable;
	}

	public void run() {
		// Add the image view to the layout
		loader.view.setImageDrawable(drawable);
		loader.layout.addView(loader.view);
	}
}
