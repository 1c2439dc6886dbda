package com.meltevel.gallerylock.util;

/**
 * Promotion request of the lite build, started when a screen stops. The code holds neither its
 * address nor its data, so nothing is sent.
 */
final class PromoThread implements Runnable {

	@Override
	public final void run() {
	}
}
