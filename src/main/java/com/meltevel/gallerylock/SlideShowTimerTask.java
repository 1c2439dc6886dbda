/*
 * Runs on the timer's thread and hops to the UI thread on each tick to advance the slideshow.
 */
package com.meltevel.gallerylock;

import java.util.TimerTask;

final class SlideShowTimerTask extends TimerTask {
	
	final SlideShowActivity activity;
	
	SlideShowTimerTask(SlideShowActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.runOnUiThread(new SlideShowTimerUpdateRunnable(this));
	}
}
