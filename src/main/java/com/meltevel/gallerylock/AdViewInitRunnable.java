/*
 * Builds the banner AdView for a BaseActivity and places it in the adview_layout container, with
 * the activity registered as its ad listener. The view is kept in the activity's adSdkView field
 * so the activity can reach it later. Any exception during setup is printed and swallowed, leaving
 * the activity running without this ad.
 */
package com.meltevel.gallerylock;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.adsdk.sdk.banner.AdView;

final class AdViewInitRunnable implements Runnable {
    private final BaseActivity activity;

    AdViewInitRunnable(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            LinearLayout banner = (LinearLayout) activity.findViewById(R.id.adview_layout);
            activity.adSdkView = new AdView(activity, "http://my.mobfox.com/request.php", "YOUR_MOBFOX_PUBLISHER_ID", true, true);
            activity.adSdkView.setAdListener(activity);
            RelativeLayout.LayoutParams params;
            // In the slideshow the container is pinned to the parent's bottom with zero height and
            // kept invisible; on other screens it is GONE and takes no space.
            if (activity instanceof SlideShowActivity) {
                params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, 0);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                banner.setLayoutParams(params);
                banner.setVisibility(View.INVISIBLE);
            } else {
                banner.setVisibility(View.GONE);
            }
            banner.addView(activity.adSdkView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
