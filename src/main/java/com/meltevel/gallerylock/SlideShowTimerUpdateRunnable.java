/*
 * UI-thread half of a timer tick, which advances the slideshow by one slide.
 */
package com.meltevel.gallerylock;

final class SlideShowTimerUpdateRunnable implements Runnable {
	
	final SlideShowTimerTask task;
	
	SlideShowTimerUpdateRunnable(SlideShowTimerTask task) {
		this.task = task;
	}

	public void run() {
		SlideShowActivity.showNextSlide(task.activity);
	}
}
