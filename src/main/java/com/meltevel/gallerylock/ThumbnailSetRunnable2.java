/*
 * UI-thread step that puts a loaded thumbnail into its ImageView; a null drawable clears the
 * image.
 */
package com.meltevel.gallerylock;

import android.graphics.drawable.Drawable;

final class ThumbnailSetRunnable2 implements Runnable {
	
	final ThumbnailLoadRunnable2 loader;
	final Drawable drawable;
	
	ThumbnailSetRunnable2(ThumbnailLoadRunnable2 loader, Drawable drawable) {
		this.loader = loader;
		this.drawable = drawable;
	}

	public void run() {
		loader.imageView.setImageDrawable(drawable);
	}
}
