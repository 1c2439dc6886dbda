// Stand-in for the ShallWeAd SDK's ShallWeAdBannerListener: told whether a banner was shown.
package com.jm.co.shallwead.sdk;

public interface ShallWeAdBannerListener {
	void onShowBannerResult(boolean success);
}
