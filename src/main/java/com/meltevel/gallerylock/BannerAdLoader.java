/*
 * Replaces whatever the ad container holds with a new banner. run clears the layout
 * R.id.adview_layout and makes it visible, then picks a 728x90 unit on tablets and 320x50
 * otherwise. It initializes the SDK, creates the banner in activity.inMobiBanner with the activity
 * as its listener, starts loading and inserts the banner at index 0.
 */
package com.meltevel.gallerylock;

import android.view.View;
import android.widget.LinearLayout;

import com.inmobi.commons.InMobi;
import com.inmobi.monetization.IMBanner;
import com.meltevel.gallerylock.util.GalleryLockUtils;

class BannerAdLoader implements Runnable {

    private final BaseActivity activity;

    BannerAdLoader(BaseActivity activity) {
        this.activity = activity;
    }

    public final void run()
    {
        LinearLayout layout = (LinearLayout) this.activity.findViewById(R.id.adview_layout);
        layout.removeAllViews();
        layout.setVisibility(View.VISIBLE);

        int bannerAdSize;

        if (GalleryLockUtils.isTablet(this.activity)) {
            bannerAdSize = IMBanner.INMOBI_AD_UNIT_728X90;
        }
        else {
            bannerAdSize = IMBanner.INMOBI_AD_UNIT_320X50;
        }

        InMobi.initialize(activity, "YOUR_INMOBI_APP_ID");


        this.activity.inMobiBanner = new IMBanner(this.activity, "YOUR_INMOBI_APP_ID", bannerAdSize);
        // The banner starts GONE and nothing in this method makes it visible, so it loads before
        // it is ever shown.
        this.activity.inMobiBanner.setVisibility(View.GONE);
        this.activity.inMobiBanner.setIMBannerListener(this.activity);

        this.activity.inMobiBanner.loadBanner();
        // Only the bottom gets padding: a 10-pixel gap beneath the banner.
        this.activity.inMobiBanner.setPadding(0, 0, 0, 10);
        layout.addView(this.activity.inMobiBanner, 0);


    }

}
