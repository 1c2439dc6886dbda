// Stand-in for the RenviZo ad SDK's RenviZoPreAppAdListener (pre-app callbacks).
package com.renvizo.android.adlistener;

import com.renvizo.android.RenvizoPreAppAdView;

public interface RenviZoPreAppAdListener {
	void adRequestCompleted(RenvizoPreAppAdView adView);

	void adRequestCompletedNoAd(RenvizoPreAppAdView adView);

	void adRequestFailed(RenvizoPreAppAdView adView);

	void onAdClick(RenvizoPreAppAdView adView);

	void onInterstitialClosed(RenvizoPreAppAdView adView);
}
