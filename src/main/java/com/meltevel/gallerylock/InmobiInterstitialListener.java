/*
 * Handles InMobi interstitial events for BaseActivity: once loaded, it prepares and shows the ad
 * only if the activity still holds an interstitial; on failure it destroys the interstitials and
 * calls showInterstitial with getConfigStringValue46. Screen, dismissal, leave and interaction
 * events are ignored.
 */
package com.meltevel.gallerylock;

import com.inmobi.monetization.IMErrorCode;
import com.inmobi.monetization.IMInterstitial;
import com.inmobi.monetization.IMInterstitialListener;

import java.util.Map;

final class InmobiInterstitialListener implements IMInterstitialListener{
	final BaseActivity activity;
	
	InmobiInterstitialListener(BaseActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onInterstitialLoaded(IMInterstitial imInterstitial) {
		// Nothing is prepared or shown when the activity's field is already null by the time
		// loading finishes.
		if(activity.inMobiInterstitial != null){
			BaseActivity.prepareInterstitial(activity);
			activity.inMobiInterstitial.show();
		}
	}
	@Override
	public void onInterstitialFailed(IMInterstitial imInterstitial,
			IMErrorCode imErrorCode) {
		activity.destroyInterstitials();
		activity.showInterstitial(activity.appPrefs.getConfigStringValue46());
	}
	@Override
	public void onShowInterstitialScreen(IMInterstitial imInterstitial) {			
	}
	@Override
	public void onDismissInterstitialScreen(IMInterstitial imInterstitial) {
	}
	@Override
	public void onLeaveApplication(IMInterstitial imInterstitial) {
	}
	@Override
	public void onInterstitialInteraction(IMInterstitial interstitial, Map<String, String> params) {		
	}
}
