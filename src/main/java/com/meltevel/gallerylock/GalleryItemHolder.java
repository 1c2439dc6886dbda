package com.meltevel.gallerylock;

import android.widget.ImageView;
import android.widget.TextView;

import com.meltevel.gallerylock.model.MediaItem;

/**
 * Holder class for Gallery view items.
 * 
 */
public final class GalleryItemHolder {
	// MediaItem which the data represents
	MediaItem item;
	String path;
	
	// Views for gallery item (image, name, etc...)
	ImageView thumbnailView;
	TextView titleView;
	TextView detailView;
	TextView infoView;
	TextView countView;
	
	// Owning activity
    final GalleryActivity activity;

    public GalleryItemHolder(GalleryActivity galleryActivity) {
    	activity = galleryActivity;
    }
}
