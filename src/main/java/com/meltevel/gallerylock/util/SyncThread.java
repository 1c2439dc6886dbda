package com.meltevel.gallerylock.util;

/**
 * Server sync started after a result for request code 1. The code holds neither its address nor
 * its data, so nothing is sent.
 */
final class SyncThread implements Runnable {

	@Override
	public final void run() {
	}
}
