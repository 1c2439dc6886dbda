package com.meltevel.gallerylock;

import com.skplanet.tad.AdInterstitialListener;
import com.skplanet.tad.AdRequest;

final class SkPlanetInterstitialListener implements AdInterstitialListener
{
	final BaseActivity activity;
	SkPlanetInterstitialListener(BaseActivity activity)
	{
		this.activity = activity;
	}
	public final void onAdDismissScreen()
	{
	}
	public final void onAdFailed(AdRequest.ErrorCode err)
	{
		// On failure this moves on to the next network from the config instead of retrying this
		// one.
		activity.showInterstitial(activity.appPrefs.getConfigStringValue17());
	}
	public final void onAdLeaveApplication()
	{
	}
	public final void onAdLoaded()
	{
		try
		{
			// The ad is shown as soon as it loads. An exception from preparing or showing it is
			// only logged.
			BaseActivity.prepareInterstitial(
				activity);
			activity.skPlanetInterstitial.showAd();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	public final void onAdPresentScreen()
	{
	}
	public final void onAdWillLoad()
	{
	}
}
