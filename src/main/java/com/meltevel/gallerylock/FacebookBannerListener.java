/*
 * Listens to a Facebook banner for BaseActivity: on error it calls loadAd with
 * getConfigStringValue48 as the next request, while load and click events do nothing.
 */
package com.meltevel.gallerylock;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

final class FacebookBannerListener implements AdListener{
	final BaseActivity activity;
	
	FacebookBannerListener(BaseActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onError(Ad ad, AdError error) {
		activity.loadAd(activity.appPrefs.getConfigStringValue48());
	}

	@Override
	public void onAdLoaded(Ad ad) {
	}

	@Override
	public void onAdClicked(Ad ad) {
	}
}
