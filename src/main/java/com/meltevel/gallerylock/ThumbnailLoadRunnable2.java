/*
 * Loads one gallery thumbnail from the thumbnail folder on a background thread and posts it to the
 * UI thread for its ImageView.
 */
package com.meltevel.gallerylock;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.meltevel.gallerylock.model.MediaItem;
import com.meltevel.gallerylock.util.Constants;

import java.io.File;

final class ThumbnailLoadRunnable2 implements Runnable {
	
	final SlideShowGalleryAdapter adapter;
	final MediaItem item;
	final ImageView imageView;
	
	ThumbnailLoadRunnable2(SlideShowGalleryAdapter adapter, MediaItem item, ImageView imageView) {
		this.adapter = adapter;
		this.item = item;
		this.imageView = imageView;
	}

	public void run() {
		final String path = Constants.thumbnailPath + "/" + item.getFileName();
		File f = new File(path);
		// If the file is missing nothing is posted and the ImageView stays blank.
		if (f.exists()) {
			final BitmapDrawable drawable = new BitmapDrawable();
			// createFromPath is static, so the new instance only serves as the call target; it
			// returns null when decoding fails.
			Drawable dest = drawable.createFromPath(path);
			adapter.activity.runOnUiThread(new ThumbnailSetRunnable2(this, dest));
		}
	}
}
