// Stand-in for the RenviZo ad SDK's RenviZoPostAppAdListener (post-app callbacks).
package com.renvizo.android.adlistener;

import com.renvizo.android.RenvizoPostAppAdView;

public interface RenviZoPostAppAdListener {
	void adRequestCompleted(RenvizoPostAppAdView adView);

	void adRequestCompletedNoAd(RenvizoPostAppAdView adView);

	void adRequestFailed(RenvizoPostAppAdView adView);

	void onAdClick(RenvizoPostAppAdView adView);

	void onInterstitialClosed(RenvizoPostAppAdView adView);
}
