// Stand-in for the SK planet T ad SDK's AdListener (banner callbacks).
package com.skplanet.tad;

public interface AdListener {
	void onAdClicked();

	void onAdFailed(AdRequest.ErrorCode errorCode);

	void onAdLoaded();

	void onAdPresentScreen();

	void onAdDismissScreen();

	void onAdLeaveApplication();

	void onAdExpandClosed();

	void onAdExpanded();

	void onAdResizeClosed();

	void onAdResized();

	void onAdWillLoad();
}
