package com.meltevel.gallerylock;

/**
 * Runs BaseActivity.showAdLayout on the UI thread for BaseAdListener.
 */
final class AdReceivedRunnable implements Runnable {

	final BaseAdListener listener;

	AdReceivedRunnable(BaseAdListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.showAdLayout();
	}
}
