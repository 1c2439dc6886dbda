/*
 * Posted by AlbumListAdapter.onImageLoaded. On the handler's thread it casts the stored tag to
 * AlbumViewHolder and sets its icon to the loaded bitmap.
 */
package com.meltevel.gallerylock;

import android.graphics.Bitmap;

final class ThumbnailSetRunnable implements Runnable {

	final AlbumListAdapter adapter;
	final Object tag;
	final Bitmap bitmap;

	ThumbnailSetRunnable(AlbumListAdapter adapter, Object tag, Bitmap bitmap) {
		this.adapter = adapter;
		this.tag = tag;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		final AlbumViewHolder tmpHolder = (AlbumViewHolder) tag;
		tmpHolder.icon.setImageBitmap(bitmap);
	}
}
