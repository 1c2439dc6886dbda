// Stand-in for the ShallWeAd SDK's BannerShownCallback: reports a shown banner to the banner's listener.
package com.jm.co.shallwead.sdk;

final class BannerShownCallback implements Runnable {
	private final ShallWeAdBanner banner;

	BannerShownCallback(ShallWeAdBanner banner) {
		this.banner = banner;
	}

	public void run() {
		banner.onShowBannerResult(true);
	}
}
