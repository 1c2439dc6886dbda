package com.meltevel.gallerylock;

import android.graphics.Bitmap;

/**
 * Sets a loaded bitmap on the thumbnail view of the given item holder.
 *
 */
final class ImageSetter implements Runnable {
    final GalleryAdapter loader;
    final Bitmap bitmap;
    final Object holder;
    
    ImageSetter(GalleryAdapter loader, Bitmap image, Object holder) {
        this.loader = loader;
        this.bitmap = image;
        this.holder = holder;
    }
    
    @Override
    public final void run() {
    	// Make sure we have a non-null bitmap
        if (bitmap != null) {
        	// Obtain holder for current view 
            GalleryItemHolder itemHolder = (GalleryItemHolder)holder;
            if (itemHolder != null && itemHolder.thumbnailView != null) {
            	// Update thumbnail
            	itemHolder.thumbnailView.setImageBitmap(bitmap);
            }
        }
    }
}
