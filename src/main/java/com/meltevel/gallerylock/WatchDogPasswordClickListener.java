package com.meltevel.gallerylock;

import android.view.View;

import com.meltevel.gallerylock.util.DialogFactory;

/** Handler that reloads the attempts once the dialog action completes. */
final class WatchDogPasswordClickListener implements
	View.OnClickListener {
	
	/*** Reference to the outer activity. */
	final WatchDogActivity activity;
	
	WatchDogPasswordClickListener(WatchDogActivity activity) {
		this.activity = activity;
	}
	
    /**
     * The attempts list is reloaded only when the posted dialog action reports completion.
     */
    public void onClick(View v) {
    	DialogFactory.postActionOnUi(activity, new WatchDogPasswordCallback(this));
    }
}
