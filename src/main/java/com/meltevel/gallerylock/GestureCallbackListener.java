/*
 * Maps taps on a slideshow image to the activity's controls.
 */
package com.meltevel.gallerylock;

import com.meltevel.gallerylock.view.GestureListener;

final class GestureCallbackListener implements GestureListener {
	
	final SlideShowPagerAdapter adapter;
	
	GestureCallbackListener(SlideShowPagerAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * A single tap always stops the slideshow and then toggles the controls; a double tap only
	 * shows them and does not stop the slideshow.
	 */
	public void onSingleTap() {
		adapter.activity.stopSlideShow();
		
		if (adapter.activity.controlsVisible) {
			adapter.activity.hideControls();
		} else {
			SlideShowActivity.showControls(adapter.activity);
		}
	}

	public void onDoubleTap() {
		SlideShowActivity.showControls(adapter.activity);
	}
}
