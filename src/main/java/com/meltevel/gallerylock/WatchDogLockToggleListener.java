/*
 * Toggles the watchdog on each click with a 30 ms vibration and initializes it whenever it is
 * found uninitialized. It then refreshes the status display so the screen shows the new state.
 */
package com.meltevel.gallerylock;

import android.view.View;

final class WatchDogLockToggleListener implements View.OnClickListener {
	
	/*** Reference to the outer activity. */
	final WatchDogActivity activity;
	
	WatchDogLockToggleListener(WatchDogActivity activity) {
		this.activity = activity;
	}
	
    public void onClick(View v) {
    	activity.vibrator.vibrate(30);
    	activity.appPrefs.setWatchDogEnabled(!activity.appPrefs.isWatchDogEnabled());
    	if (!activity.appPrefs.isWatchDogInitialized())
    		activity.appPrefs.initWatchDog();
    	activity.updateStatus();
    }
}
