/*
 * Builds an ad view for a BaseActivity and keeps it in the activity's zalterenView field. It hooks
 * the activity's request listener to the view and inserts the view as the first child of the
 * adview_layout container. The container is left hidden either way: invisible and bottom-aligned
 * for a slide show, gone for every other activity. Any failure is printed and swallowed, so the
 * screen simply shows no ad.
 */
package com.meltevel.gallerylock;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.meltevel.gallerylock.util.Constants;

import jp.zalteren.android.ZalterenView;
import jp.zalteren.android.utils.ZalterenUtils;

/**
 * Creates the Zalteren ad view and adds it to the ad layout of the activity.
 */

final class AdViewSetupRunnable2 implements Runnable {
    /**
     * Set once in the constructor; run() reads views from it and also writes its zalterenView
     * field.
     */
    final BaseActivity activity;
    AdViewSetupRunnable2(BaseActivity baseactivity) {
        activity = baseactivity;
    }

    @Override
    public final void run() {
        try {
            LinearLayout linearlayout = (LinearLayout)activity.findViewById(R.id.adview_layout);
            activity.zalterenView = new ZalterenView(activity);
            activity.zalterenView.setPublisherID("YOUR_ZALTEREN_PUBLISHER_ID");
            activity.zalterenView.setAdFetchInterval(60000);
            activity.zalterenView.addRequestListener(activity.zalterenRequestListener);
            if (activity instanceof SlideShowActivity) {
                // The ad layout's parent must be a RelativeLayout for this activity.
                RelativeLayout.LayoutParams relativelayoutparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 0);
                relativelayoutparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                linearlayout.setLayoutParams(relativelayoutparams);
                linearlayout.setVisibility(View.INVISIBLE);
            } else {
                linearlayout.setVisibility(View.GONE);
            }
            // Index 0 places the ad view before any children the layout already has.
            linearlayout.addView(activity.zalterenView, 0, new LinearLayout.LayoutParams(Constants.pendingFolderId, ZalterenUtils.adHeightPixels(activity)));
        } catch (Exception exception1) {
            exception1.printStackTrace();
        }
    }
}
