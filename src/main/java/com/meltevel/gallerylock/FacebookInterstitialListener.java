/*
 * Reacts to Facebook interstitial events for BaseActivity: a loaded ad is prepared for and shown,
 * a failed one tears down the interstitials and calls showInterstitial with
 * getConfigStringValue42, and a dismissed one is destroyed and its field cleared.
 */
package com.meltevel.gallerylock;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

final class FacebookInterstitialListener implements InterstitialAdListener{
	final BaseActivity activity;
	
	FacebookInterstitialListener(BaseActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onInterstitialDismissed(Ad ad) {
		try{
			if(activity.facebookInterstitial != null){
				activity.facebookInterstitial.destroy();
				// Clearing the field lets later null checks on facebookInterstitial see it as
				// gone; any exception during destroy is ignored.
				activity.facebookInterstitial = null;
			}
		} catch (Exception e){			
		}
	}
	
	@Override
	public void onInterstitialDisplayed(Ad ad) {
	}
	
	@Override
	public void onError(Ad ad, AdError error) {
		activity.destroyInterstitials();
		activity.showInterstitial(activity.appPrefs.getConfigStringValue42());
	}
	
	@Override
	public void onAdLoaded(Ad ad) {
		BaseActivity.prepareInterstitial(activity);
		if(activity.facebookInterstitial != null){
			activity.facebookInterstitial.show();
		}
	}
	
	@Override
	public void onAdClicked(Ad ad) {		
	}
}
