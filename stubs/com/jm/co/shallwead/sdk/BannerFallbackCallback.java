// Stand-in for the ShallWeAd SDK's BannerFallbackCallback: reports "no banner" to the banner's listener.
package com.jm.co.shallwead.sdk;

final class BannerFallbackCallback implements Runnable {
	private final ShallWeAdBanner banner;

	BannerFallbackCallback(ShallWeAdBanner banner) {
		this.banner = banner;
	}

	public void run() {
		banner.onShowBannerResult(false);
	}
}
