/*
 * Runs on the UI thread to put a loaded thumbnail into the row's image view and to make a tap on
 * it open the folder.
 */
package com.meltevel.gallerylock.cloud.activity;

import android.graphics.Bitmap;

final class ThumbnailApplyTask implements Runnable {
	final ThumbnailLoadTask loader;
	final Bitmap bitmap;

	ThumbnailApplyTask(ThumbnailLoadTask loader, Bitmap bitmap) {
		this.loader = loader;
		this.bitmap = bitmap;
	}

	public void run() {
		loader.imageView.setImageBitmap(bitmap);
		loader.imageView.setOnClickListener(new ThumbnailClickListener(this));
	}
}
