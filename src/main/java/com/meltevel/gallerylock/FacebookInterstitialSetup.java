/*
 * Requests a Facebook interstitial with the next placement id from pool A. With no id, it reports
 * an error to the interstitial listener without creating an ad.
 */
package com.meltevel.gallerylock;

import com.facebook.ads.InterstitialAd;
import com.meltevel.gallerylock.util.FacebookPlacementPoolA;

final class FacebookInterstitialSetup implements Runnable
{
	final BaseActivity activity;
	FacebookInterstitialSetup(BaseActivity activity)
	{
		this.activity = activity;
	}
	public final void run()
	{
		try
		{
			final String id = FacebookPlacementPoolA.nextPlacementId();
			if (id == null)
				activity.facebookInterstitialListener.
					onError(null, null);
			else
			{
				activity.facebookInterstitial =
					new InterstitialAd(activity, id);
				activity.facebookInterstitial.setAdListener(
					activity.facebookInterstitialListener);
				// stampT records the time just before the load request and is shared statically
				// through BaseActivity.
				BaseActivity.stampT =
						System.currentTimeMillis();
				// The ad is only loaded here. Showing it is left to the listener.
				activity.facebookInterstitial.loadAd();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
