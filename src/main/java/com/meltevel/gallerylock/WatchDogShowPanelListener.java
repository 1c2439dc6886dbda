package com.meltevel.gallerylock;

import android.view.View;

/** Handler to show the full panel. */
final class WatchDogShowPanelListener implements
	View.OnClickListener {
	
	/*** Reference to the outer activity. */
	final WatchDogActivity activity;
	
	WatchDogShowPanelListener(WatchDogActivity activity) {
		this.activity = activity;
	}
	
    /**
     * Persists the expanded state together with the view changes; the inverse of
     * WatchDogHidePanelListener.
     */
    public void onClick(View v) {
    	activity.introLayout.setVisibility(View.GONE);
    	activity.expandLayout.setVisibility(View.GONE);
    	activity.expandCloseLayout.setVisibility(View.VISIBLE);
    	activity.appPrefs.setWatchDogPanelExpanded(true);
    }
}
