/*
 * Initializes the InMobi SDK for the given activity, then builds an interstitial, stores it in the
 * activity's inMobiInterstitial field and starts loading it.
 */
package com.meltevel.gallerylock;

import com.inmobi.commons.InMobi;
import com.inmobi.monetization.IMInterstitial;

/**
 * Runnable that initializes InMobi and loads an interstitial ad
 * 
 */
final class AdInitRunnable implements Runnable {
    final BaseActivity activity;

    /**
     * Constructor
     */
    AdInitRunnable(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Event handler
     */
    @Override
    public final void run() {
        InMobi.initialize(activity, "YOUR_INMOBI_APP_ID");
        (activity).inMobiInterstitial = new IMInterstitial(activity, "YOUR_INMOBI_APP_ID");
        (activity).inMobiInterstitial.setIMInterstitialListener(activity.inMobiListener);
        (activity).inMobiInterstitial.loadInterstitial();
    }
}
