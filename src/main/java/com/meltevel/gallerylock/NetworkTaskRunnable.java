/*
 * Runs DialogFactory.showCarrotStatus for the listener's activity; NetworkCheckClickListener
 * starts it on a new thread after showing the progress dialog.
 */
package com.meltevel.gallerylock;

import com.meltevel.gallerylock.util.DialogFactory;

final class NetworkTaskRunnable implements Runnable {

	final NetworkCheckClickListener listener;

	NetworkTaskRunnable(NetworkCheckClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		DialogFactory.showCarrotStatus(listener.activity);
	}
}
