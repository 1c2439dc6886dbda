// Stand-in for the RenviZo ad SDK's RenviZoInterstitialAdListener (interstitial callbacks).
package com.renvizo.android.adlistener;

import com.renvizo.android.RenvizoInterstitialAdView;

public interface RenviZoInterstitialAdListener {
	void adRequestCompleted(RenvizoInterstitialAdView adView);

	void adRequestCompletedNoAd(RenvizoInterstitialAdView adView);

	void adRequestFailed(RenvizoInterstitialAdView adView);

	void onAdClick(RenvizoInterstitialAdView adView);

	void onInterstitialClosed(RenvizoInterstitialAdView adView);
}
