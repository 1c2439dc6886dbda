package com.meltevel.gallerylock.util;

/**
 * Started after the event status dialog is posted (DialogFactory.showCarrotStatus). It is given
 * no context or settings, so there is nothing it can refresh; the run ends at once.
 */
final class EventRefreshTask implements Runnable {

	@Override
	public void run() {
	}
}
