/*
 * Posted by AlbumListAdapter.onPlaceholderLoaded. On the handler's thread it sets the holder's
 * icon to the bitmap, and does nothing when the bitmap, holder or icon is null.
 */
package com.meltevel.gallerylock;

import android.graphics.Bitmap;

final class ThumbnailSetIfPresentRunnable implements Runnable {

	final AlbumListAdapter adapter;
	final Bitmap bitmap;
	final Object tag;

	ThumbnailSetIfPresentRunnable(AlbumListAdapter adapter, Bitmap bitmap,
			Object tag) {
		this.adapter = adapter;
		this.bitmap = bitmap;
		this.tag = tag;
	}

	@Override
	public void run() {
		if (bitmap != null) {
			AlbumViewHolder tmpHolder = (AlbumViewHolder) tag;
			if (tmpHolder != null && tmpHolder.icon != null) {
				tmpHolder.icon.setImageBitmap(bitmap);
			}
		}
	}
}
