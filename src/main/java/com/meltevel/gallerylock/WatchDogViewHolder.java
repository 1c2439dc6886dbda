package com.meltevel.gallerylock;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holder view to store the Views for a ListView item.
 */
final class WatchDogViewHolder {

	/*** Reference to the outer activity */
	final WatchDogActivity activity;
	
	/** The thumbnail view. */
    ImageView thumbnailView;
    
    /** The date view */
    TextView dateView;
    
    /** The item title view */
    TextView titleView;
    
    /** The size (or count) view */
    TextView sizeView;
    
    /** The lock icon overlay */
    ImageView lockIcon;
    
    /** The photo count */
    TextView countView;
    
    /**
     * Only the activity is set here; every view field starts null until assigned.
     */
    WatchDogViewHolder(WatchDogActivity activity) {
    	this.activity = activity;
    }
}
