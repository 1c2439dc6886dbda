// Stand-in for the RenviZo ad SDK's RenviZoAdListener (banner callbacks).
package com.renvizo.android.adlistener;

import com.renvizo.android.RenviZoAdView;

public interface RenviZoAdListener {
	void adRequestCompleted(RenviZoAdView adView);

	void adRequestCompletedNoAd(RenviZoAdView adView);

	void adRequestFailed(RenviZoAdView adView);

	void onAdClick(RenviZoAdView adView);
}
