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
			// gallerylock.stats.url points the request at another server, e.g. one on this machine.
			HttpUtils.get(System.getProperty("gallerylock.stats.url", url));
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}
}
