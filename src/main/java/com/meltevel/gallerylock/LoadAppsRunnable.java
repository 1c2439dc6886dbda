package com.meltevel.gallerylock;

import java.util.Collections;

@SuppressWarnings("unchecked")
final class LoadAppsRunnable implements Runnable {
	
	/*** Reference to the outer activity */
	final WatchDogActivity activity;
	
	LoadAppsRunnable(WatchDogActivity activity) {
		this.activity = activity;
	}

	/**
	 * Reads and sorts attempt files off the UI thread, then hands display to the UI thread.
	 */
	public void run() {
		activity.attempts = activity.listAttemptFiles();
		
		// Sort the items by size, largest first
		Collections.sort(activity.attempts, new ItemDateComparator());

		activity.runOnUiThread(new LoadAppsUiRunnable(this));
	}
}
