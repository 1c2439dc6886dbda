/*
 * Posted to the UI thread once a media item has been moved, so the slideshow refreshes.
 */
package com.meltevel.gallerylock;

final class LoaderFinishRunnable implements Runnable {
	final SlideShowLoader loader;
	
	LoaderFinishRunnable(SlideShowLoader loader) {
		this.loader = loader;
	}
	
	public void run() {
		loader.activity.refreshAfterDelete();
	}
}
