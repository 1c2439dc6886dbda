/*
 * Builds a banner ad view sized to the screen and places it in the activity's ad container. run
 * picks the banner size from the screen width, stores the new view in activity.mmAdView, registers
 * the activity as its listener and requests an ad. It then inserts the view at the front of the
 * layout R.id.adview_layout. The container is left hidden in both cases: invisible and
 * bottom-aligned inside the slide show, gone everywhere else.
 */
package com.meltevel.gallerylock;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.millennialmedia.android.MMAdView;
import com.millennialmedia.android.MMSDK;
import com.meltevel.gallerylock.util.GalleryLockUtils;

class AdViewCreator implements Runnable {

    private final BaseActivity activity;

    AdViewCreator(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        int width = 728;
        int height = 50;

        // The widest test that passes decides the size. A screen of width 600 fails the 728 test
        // and passes the 480 test, giving a 480x60 banner; anything under 480 gets 320x50.
        if (BaseActivity.isScreenWidthAtLeast(activity, 728)) {
            width = 728;
            height = 90;
        }
        else if (BaseActivity.isScreenWidthAtLeast(activity, 480)) {
            width = 480;
            height = 60;
        }
        else {
            width = 320;
            height = 50;
        }

        activity.mmAdView = new MMAdView(activity);
        activity.mmAdView.setApid("YOUR_MILLENNIAL_MEDIA_APID");
        activity.mmAdView.setId(MMSDK.getDefaultAdId());
        activity.mmAdView.setWidth(width);
        activity.mmAdView.setHeight(height);

        // The ad view gets width and height as they are, but the layout params convert them with
        // dpToPx, so the box on screen is sized in density-independent units.
        LinearLayout.LayoutParams adLayoutParams = new LinearLayout.LayoutParams(
                GalleryLockUtils.dpToPx(activity, width),
                GalleryLockUtils.dpToPx(activity, height));
        activity.mmAdView.setLayoutParams(adLayoutParams);

        activity.mmAdView.setVisibility(View.VISIBLE);
        activity.mmAdView.setListener(activity);
        activity.mmAdView.getAd();

        LinearLayout layout = (LinearLayout) activity.findViewById(R.id.adview_layout);

        // In the slide show the ad bar sits at the bottom and starts hidden.
        boolean slidesMode = activity instanceof SlideShowActivity;
        if (slidesMode) {
            // Height 0 with ALIGN_PARENT_BOTTOM keeps the bar collapsed at the bottom edge; these
            // params apply only if the container sits in a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, 0);


            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layout.setLayoutParams(layoutParams);
            layout.setVisibility(View.INVISIBLE);
        }
        else {
            layout.setVisibility(View.GONE);
        }

        // Index 0 puts the ad ahead of any views already in the container.
        layout.addView(activity.mmAdView, 0);


    }

}
