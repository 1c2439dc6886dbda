package com.meltevel.gallerylock;

import android.view.View;

/** Handler to hide the full panel. */
final class WatchDogHidePanelListener implements
	View.OnClickListener {
	
	/*** Reference to the outer activity. */
	final WatchDogActivity activity;
	
	WatchDogHidePanelListener(WatchDogActivity activity) {
		this.activity = activity;
	}
	
    /**
     * The inverse of WatchDogShowPanelListener; all three visibilities and the saved flag change
     * together.
     */
    public void onClick(View v) {
    	activity.introLayout.setVisibility(View.VISIBLE);
    	activity.expandLayout.setVisibility(View.VISIBLE);
    	activity.expandCloseLayout.setVisibility(View.GONE);
    	activity.appPrefs.setWatchDogPanelExpanded(false);
    }
}
