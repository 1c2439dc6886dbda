// Stand-in for the SK planet T ad SDK's AdInterstitialListener.
package com.skplanet.tad;

public interface AdInterstitialListener {
	void onAdDismissScreen();

	void onAdFailed(AdRequest.ErrorCode errorCode);

	void onAdLeaveApplication();

	void onAdLoaded();

	void onAdPresentScreen();

	void onAdWillLoad();
}
