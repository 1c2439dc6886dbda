/*
 * Creates a Cauly interstitial, stores it in activity.caulyInterstitial and requests an ad. From
 * there the result is handled by the activity's Cauly listener.
 */
package com.meltevel.gallerylock;

import com.fsn.cauly.CaulyAdInfo;
import com.fsn.cauly.CaulyAdInfoBuilder;
import com.fsn.cauly.CaulyInterstitialAd;

final class CaulyInterstitialSetup implements Runnable
{
	final BaseActivity activity;
	CaulyInterstitialSetup(BaseActivity activity)
	{
		this.activity = activity;
	}
	public final void run()
	{
		try
		{
			final CaulyAdInfo interstitialAdInfo =
				new CaulyAdInfoBuilder("YOUR_CAULY_APP_CODE").build();
			// The ad is kept on the activity so the listener can cancel it later through that
			// field.
			activity.caulyInterstitial = new CaulyInterstitialAd();
			activity.caulyInterstitial.setAdInfo(interstitialAdInfo);
			// The listener is attached before the request so the result reaches
			// caulyListener.
			activity.caulyInterstitial.
				setInterstialAdListener(activity.caulyListener);
			activity.caulyInterstitial.requestInterstitialAd(activity);
		}
		catch (Exception e)
		{
			// If setup throws, the error is only printed and no interstitial is requested.
			e.printStackTrace();
		}
	}
}
