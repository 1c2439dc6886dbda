/*
 * Runnable that finishes the MainActivity it was built with when it runs.
 */
package com.meltevel.gallerylock;

final class FinishRunnable implements Runnable {
	
	final MainActivity activity;
	
	FinishRunnable(MainActivity mainActivity) {
		activity = mainActivity;
	}
	
	@Override
	public final void run() {
		activity.finish();
	}
}
