/*
 * Handles the AdMob banner's load result for the activity held by an AdBannerSetupRunnable. On
 * success or failure it first removes the Cauly, Adsdk and MoPub views. On success it shows the ad
 * container. On failure it hands a config value, chosen by the device's carrier, to the activity's
 * loadAd.
 */
package com.meltevel.gallerylock;

import com.google.android.gms.ads.AdListener;
import com.meltevel.gallerylock.util.GalleryLockUtils;

final class AdMobBannerListener extends AdListener
{
	/**
	 * Source of the BaseActivity that every callback acts on.
	 */
	final AdBannerSetupRunnable holder;
	AdMobBannerListener(AdBannerSetupRunnable holder)
	{
		this.holder = holder;
	}
	public final void onAdClosed() {
	}
	/**
	 * The other networks' ad views are removed before the fallback network is loaded.
	 */
	public final void onAdFailedToLoad(final int error) {
		try
		{
			holder.activity.destroyCaulyAd();
			holder.activity.destroyAdsdkView();
			holder.activity.destroyMoPubView();
			// The carrier checks run in order and the first match wins: Korean uses config value
			// 31, Japanese 32, US 33, and all others 34.
			if (GalleryLockUtils.isKoreanCarrier(
					holder.activity)) 
			{
				holder.activity.loadAd(
						holder.activity.appPrefs.getConfigStringValue31());
			} else if (GalleryLockUtils.isJapaneseCarrier(
					holder.activity)) 
			{
				holder.activity.loadAd(
						holder.activity.appPrefs.getConfigStringValue32());
			} else if (GalleryLockUtils.isUsCarrier(
					holder.activity)) 
			{
				holder.activity.loadAd(
						holder.activity.appPrefs.getConfigStringValue33());
			} else 
			{
				holder.activity.loadAd(
						holder.activity.appPrefs.getConfigStringValue34());
			}
		}
		catch (Exception e)
		{
			// Any failure while tearing down or loading is only printed, and no further ad is
			// requested.
			e.printStackTrace();
		}
	}
	public final void onAdLeftApplication() {
	}
	public final void onAdOpened() {
	}
	public final void onAdLoaded()
	{
		// This is the same removal as on failure, followed by showing the ad container.
		holder.activity.destroyCaulyAd();
		holder.activity.destroyAdsdkView();
		holder.activity.destroyMoPubView();
		holder.activity.showAdLayout();
	}
}
