package com.meltevel.gallerylock;

import com.google.android.gms.ads.AdListener;
import com.meltevel.gallerylock.util.GalleryLockUtils;

/**
 * Handles AdMob banner callbacks. When a load fails, it falls back to another network chosen by
 * carrier.
 */
final class AdMobBannerListener extends AdListener
{
	final AdBannerSetupRunnable holder;
	AdMobBannerListener(AdBannerSetupRunnable holder)
	{
		this.holder = holder;
	}
	public final void onAdClosed() {
	}
	/**
	 * Ad state and views are reset and laid out again before the fallback network is loaded.
	 */
	public final void onAdFailedToLoad(final int error) {
		try
		{
			BaseActivity.resetAdState(holder.activity);
			holder.activity.resetAdViews();
			holder.activity.layoutAdViews();
			// Carriers are checked in the order Korean, Japanese, US, and the first match wins.
			// Every other carrier gets the default network.
			if (GalleryLockUtils.isKoreanCarrier(
					holder.activity)) 
			{
				holder.activity.loadAdNetwork(
						holder.activity.adProvider.koreanAdNetwork());
			} else if (GalleryLockUtils.isJapaneseCarrier(
					holder.activity)) 
			{
				holder.activity.loadAdNetwork(
						holder.activity.adProvider.japaneseAdNetwork());
			} else if (GalleryLockUtils.isUsCarrier(
					holder.activity)) 
			{
				holder.activity.loadAdNetwork(
						holder.activity.adProvider.usAdNetwork());
			} else 
			{
				holder.activity.loadAdNetwork(
						holder.activity.adProvider.defaultAdNetwork());
			}
		}
		catch (Exception e)
		{
			// A failure here is only logged, and no further network is tried from this callback.
			e.printStackTrace();
		}
	}
	public final void onAdLeftApplication() {
	}
	public final void onAdOpened() {
	}
	public final void onAdLoaded()
	{
		// This is the same reset as on failure, followed by the ready notification.
		BaseActivity.resetAdState(holder.activity);
		holder.activity.resetAdViews();
		holder.activity.layoutAdViews();
		BaseActivity.notifyAdReady(holder.activity);
	}
}
