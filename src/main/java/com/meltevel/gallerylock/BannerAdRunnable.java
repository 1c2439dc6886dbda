/*
 * Creates a BannerView ad for a BaseActivity, configures it, starts loading it and inserts it at
 * the front of the adview_layout container. The view is kept in the activity's smaatoBanner field,
 * and the activity is added as its ad listener. Exceptions during setup are caught, so a failure
 * leaves the activity running without a banner.
 */
package com.meltevel.gallerylock;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.meltevel.gallerylock.util.GalleryLockUtils;
import com.smaato.soma.AdType;
import com.smaato.soma.BannerView;

final class BannerAdRunnable implements Runnable {
    private final BaseActivity activity;

    BannerAdRunnable(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {

            LinearLayout banner = (LinearLayout) activity.findViewById(R.id.adview_layout);
            activity.smaatoBanner = new BannerView(activity);

            activity.smaatoBanner.getAdSettings().setAdspaceId(Integer.parseInt("0"));
            activity.smaatoBanner.getAdSettings().setPublisherId(Integer.parseInt("0"));

            activity.smaatoBanner.setBackgroundColor(Color.TRANSPARENT);
            activity.smaatoBanner.getAdSettings().setAdType(AdType.IMAGE);
            activity.smaatoBanner.setAutoReloadFrequency(60);
            activity.smaatoBanner.setLocationUpdateEnabled(false);

            activity.smaatoBanner.asyncLoadNewBanner();

            activity.smaatoBanner.addAdListener(activity);

            activity.smaatoBanner.setGravity(Gravity.CENTER);

            RelativeLayout.LayoutParams params;
            // In the slideshow the container is 320dp wide, zero high, pinned to the parent's
            // bottom and invisible; on other screens it is GONE and takes no space.
            if (activity instanceof SlideShowActivity) {
                params = new RelativeLayout.LayoutParams(
                        GalleryLockUtils.dpToPx(activity, 320), 0);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                banner.setLayoutParams(params);
                banner.setVisibility(View.INVISIBLE);
            } else {
                banner.setVisibility(View.GONE);
            }

            // The banner is fixed at 320 by 50 dp, converted to pixels for this screen, and
            // centred; index 0 puts it before any child the container already holds.
            LinearLayout.LayoutParams lparam = new LinearLayout.LayoutParams(GalleryLockUtils.dpToPx(activity, 320), GalleryLockUtils.dpToPx(activity, 50));
            lparam.gravity = Gravity.CENTER;

            banner.addView(activity.smaatoBanner, 0, lparam);

        } catch (Exception e) {

        }
    }
}
