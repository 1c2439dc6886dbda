/*
 * Callbacks that deliver a decoded bitmap, or a placeholder, for a target.
 */
package com.meltevel.gallerylock.util;

import android.graphics.Bitmap;

public interface ImageLoadListener {
	public void onImageLoaded(Object target, int index, Object reason, Bitmap bitmap);
	
	public void onPlaceholderLoaded(Object target, Bitmap bitmap);
}
