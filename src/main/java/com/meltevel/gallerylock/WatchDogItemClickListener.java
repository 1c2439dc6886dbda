package com.meltevel.gallerylock;

import android.view.View;
import android.widget.AdapterView;

import com.meltevel.gallerylock.model.ImagePair;
import com.meltevel.gallerylock.util.DialogFactory;

/** Handler for when a user clicks an item in the list of detected intruders. */
final class WatchDogItemClickListener implements
	AdapterView.OnItemClickListener {
	
	/*** Reference to the outer activity. */
	final WatchDogActivity activity;
	
	WatchDogItemClickListener(WatchDogActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * position indexes activity.attempts directly, so the list must show attempts in the same
	 * sorted order.
	 */
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		DialogFactory.showWatchdogDetail(activity, activity.attempts.get(position));
	}

}
