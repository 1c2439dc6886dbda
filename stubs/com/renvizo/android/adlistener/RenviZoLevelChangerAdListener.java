// Stand-in for the RenviZo ad SDK's RenviZoLevelChangerAdListener (level changer callbacks).
package com.renvizo.android.adlistener;

import com.renvizo.android.RenvizoLevelChangerAppAdView;

public interface RenviZoLevelChangerAdListener {
	void adRequestCompleted(RenvizoLevelChangerAppAdView adView);

	void adRequestCompletedNoAd(RenvizoLevelChangerAppAdView adView);

	void adRequestFailed(RenvizoLevelChangerAppAdView adView);

	void onAdClick(RenvizoLevelChangerAppAdView adView);

	void onInterstitialClosed(RenvizoLevelChangerAppAdView adView);
}
