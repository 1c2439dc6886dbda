/*
 * Reacts to Cauly interstitial events for a BaseActivity. Only a chargeable ad is shown. A
 * non-chargeable ad and a failed request both end in destroyInterstitials.
 */
package com.meltevel.gallerylock;

import com.fsn.cauly.CaulyInterstitialAd;
import com.fsn.cauly.CaulyInterstitialAdListener;

final class CaulyInterstitialListener implements CaulyInterstitialAdListener
{
	final BaseActivity activity;
	CaulyInterstitialListener(BaseActivity activity)
	{
		this.activity = activity;
	}
    public final void onLeaveInterstitialAd(CaulyInterstitialAd ad)
    {
    	// Cancels the interstitial stored on the activity rather than the ad passed in.
    	activity.caulyInterstitial.cancel();
    }
    public final void onReceiveInterstitialAd(
            CaulyInterstitialAd ad,
            boolean isChargeableAd)
    {
        if (!isChargeableAd)
        {
        	activity.destroyInterstitials();
        }
        else
        {
        	// The activity is prepared before show() so it is set up when the interstitial
        	// appears.
        	BaseActivity.prepareInterstitial(
        		activity);
            ad.show();
        }
    }
    public final void onClosedInterstitialAd(CaulyInterstitialAd ad)
	{
    }
    public final void onFailedToReceiveInterstitialAd(CaulyInterstitialAd ad,
            int errorCode, String errorMsg)
    {
    	activity.destroyInterstitials();
    }
}
