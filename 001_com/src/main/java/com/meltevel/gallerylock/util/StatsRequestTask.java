package com.meltevel.gallerylock.util;

/**
 * Requests a stats URL once; the answer is not used.
 */
final class StatsRequestTask implements Runnable {

	final String url;

	StatsRequestTask(final String url) {
		this.url = url;
	}

	@Override
	public final void run() {
		try {
			HttpUtils.get(url);
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}
}
