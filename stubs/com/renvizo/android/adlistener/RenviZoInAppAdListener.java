// Stand-in for the RenviZo ad SDK's RenviZoInAppAdListener (in-app callbacks).
package com.renvizo.android.adlistener;

import com.renvizo.android.RenvizoInAppAdView;

public interface RenviZoInAppAdListener {
	void adRequestCompleted(RenvizoInAppAdView adView);

	void adRequestCompletedNoAd(RenvizoInAppAdView adView);

	void adRequestFailed(RenvizoInAppAdView adView);

	void onAdClick(RenvizoInAppAdView adView);
}
