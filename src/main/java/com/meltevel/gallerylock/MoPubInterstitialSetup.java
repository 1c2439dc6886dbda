/*
 * Creates a MoPub interstitial for the activity, attaches the activity's interstitial listener and
 * starts loading it. Any exception during setup is only logged.
 */
package com.meltevel.gallerylock;

import com.mopub.mobileads.MoPubInterstitial;

final class MoPubInterstitialSetup implements Runnable
{
	final BaseActivity activity;
	MoPubInterstitialSetup(BaseActivity activity)
	{
		this.activity = activity;
	}
	public final void run()
	{
		try
		{
			// Each run stores a new interstitial in the activity's field, replacing the earlier
			// reference.
			activity.moPubInterstitial = new MoPubInterstitial(activity, "YOUR_MOPUB_INTERSTITIAL_AD_UNIT_ID");
			// The listener is attached before load so every load result reaches
			// moPubInterstitialListener.
			activity.moPubInterstitial.
				setInterstitialAdListener(activity.moPubInterstitialListener);
			activity.moPubInterstitial.load();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
