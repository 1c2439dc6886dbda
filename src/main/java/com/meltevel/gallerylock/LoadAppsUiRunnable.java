/*
 * Applies the loaded attempts to the watchdog screen on the UI thread, after the background loader
 * has sorted them.
 */
package com.meltevel.gallerylock;

import android.view.View;

import com.meltevel.gallerylock.util.Constants;

final class LoadAppsUiRunnable implements Runnable {
	
	final LoadAppsRunnable loader;
	
	LoadAppsUiRunnable(LoadAppsRunnable loader) {
		this.loader = loader;
	}
	
	public void run() {
		
		// An empty list hides the menu and the list and shows the empty view; a non-empty list
		// only hides the empty view and leaves the list's visibility as it was.
		if (loader.activity.attempts.size() == 0) {
			loader.activity.findViewById(R.id.menu_layout).setVisibility(View.GONE);
			loader.activity.attemptList.setVisibility(View.GONE);
			loader.activity.emptyView.setVisibility(View.VISIBLE);
		} else {
			loader.activity.emptyView.setVisibility(View.GONE);
		}
		
		
		// The lite-limit notice is only ever shown here, never hidden.
		if (Constants.dialEnabled && !loader.activity.appPrefs.isIntruderCaptureUnlocked() && loader.activity.appPrefs.getTmpDeleteThirtyFourValue() != 0) {
			loader.activity.findViewById(R.id.lite_limit_layout).setVisibility(View.VISIBLE);
		}
		
		// Setup the adapter
		loader.activity.attemptList.setAdapter(loader.activity.attemptAdapter);
	}
}
