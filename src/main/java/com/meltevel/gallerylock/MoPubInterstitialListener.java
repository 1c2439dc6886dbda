/*
 * Handles MoPub interstitial events for BaseActivity: a loaded ad is shown, after
 * prepareInterstitial, only when the activity's interstitial exists and reports isReady; a failure
 * destroys the interstitials and calls showInterstitial with getConfigStringValue47. Shown,
 * clicked and dismissed events do nothing.
 */
package com.meltevel.gallerylock;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

final class MoPubInterstitialListener implements MoPubInterstitial.InterstitialAdListener{
	final BaseActivity activity;
	
	MoPubInterstitialListener(BaseActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onInterstitialLoaded(MoPubInterstitial mpInterstitial) {
		if(activity.moPubInterstitial != null && activity.moPubInterstitial.isReady()){
			BaseActivity.prepareInterstitial(activity);
			activity.moPubInterstitial.show();
		}
	}
	@Override
	public void onInterstitialFailed(MoPubInterstitial mpInterstitial,
			MoPubErrorCode mpErrorCode) {
		activity.destroyInterstitials();
		activity.showInterstitial(activity.appPrefs.getConfigStringValue47());
	}
	@Override
	public void onInterstitialShown(MoPubInterstitial mpInterstitial) {
		
	}
	@Override
	public void onInterstitialClicked(MoPubInterstitial mpInterstitial) {
		
	}
	
	@Override
	public void onInterstitialDismissed(MoPubInterstitial mpInterstitial) {
		
	}
}
