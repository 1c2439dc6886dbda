/*
 * Builds the banner ad view for a BaseActivity and places it in the activity's adview_layout
 * container. The activity keeps the view in its renviZoView field and also acts as its ad
 * listener. A SlideShowActivity gets a bottom-aligned container that starts invisible, and any
 * other activity gets a fixed-height container that starts gone, so the ad area stays hidden until
 * other code shows it.
 */
package com.meltevel.gallerylock;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.renvizo.android.RenviZoAdView;
import com.meltevel.gallerylock.util.GalleryLockUtils;

final class AdViewSetupRunnable implements Runnable {
	
    final BaseActivity activity;
    
    AdViewSetupRunnable(BaseActivity baseActivity) {
        activity = baseActivity;
    }

    @Override
    public final void run() {
        try {
            LinearLayout container = (LinearLayout)activity.findViewById(R.id.adview_layout);            
            activity.renviZoView = new RenviZoAdView(activity);
            activity.renviZoView.init("YOUR_RENVIZO_PUBLISHER_ID", activity, RenviZoAdView.RENVIZO_AD_UNIT_320_50);
            activity.renviZoView.setRefreshTime(60);
            activity.renviZoView.setAdListener(activity);
            activity.renviZoView.startAds();
            if (activity instanceof SlideShowActivity) {
            	// Set container to bottom of screen
            	RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, 0);
            	// The height here is 0, and INVISIBLE keeps the container's place in the layout,
            	// while the GONE used below takes no layout space.
            	layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            	container.setLayoutParams(layoutParams);
            	// Hide view by default
            	container.setVisibility(View.INVISIBLE);
            } else {
                // The height is 55 passed through GalleryLockUtils.dpToPx, so it follows the
                // screen density.
                container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, GalleryLockUtils.dpToPx(activity, 55)));
                container.setVisibility(View.GONE);
            }
            // Index 0 puts the ad view before any children the container already holds.
            container.addView(activity.renviZoView, 0);
    		
        } catch (Exception e) {
            // Any failure while building the ad is only logged, so the activity keeps running with
            // no ad.
            e.printStackTrace();
        }
    }
}
