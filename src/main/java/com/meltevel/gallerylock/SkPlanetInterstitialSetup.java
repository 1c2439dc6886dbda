/*
 * Creates a T ad interstitial in slot 3, stores it in activity.skPlanetInterstitial and starts
 * loading it. The listener shows the ad once it is loaded.
 */
package com.meltevel.gallerylock;

import com.skplanet.tad.AdInterstitial;

final class SkPlanetInterstitialSetup implements Runnable
{
	final BaseActivity activity;
	SkPlanetInterstitialSetup(BaseActivity activity)
	{
		this.activity = activity;
	}
	public final void run()
	{
		try
		{
			activity.skPlanetInterstitial = new AdInterstitial(activity);
			activity.skPlanetInterstitial.setClientId("YOUR_TAD_INTERSTITIAL_CLIENT_ID");
			activity.skPlanetInterstitial.setSlotNo(3);
			// The ad closes by itself after the user leaves the app, but it is not closed for lack
			// of interaction.
			activity.skPlanetInterstitial.setAutoCloseAfterLeaveApplication(
					true);
			activity.skPlanetInterstitial.setAutoCloseWhenNoInteraction(false);
			// The listener is set before loadAd, so both load success and failure reach
			// skPlanetListener.
			activity.skPlanetInterstitial.setListener(
					activity.skPlanetListener);
			// The request is made with a null AdRequest.
			activity.skPlanetInterstitial.loadAd(null);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
