/*
 * Builds a fresh Google banner ad view for the given activity and stores it in the activity's
 * googleAdView field. It then places the banner as the only child of the adview_layout container,
 * which starts out hidden. Any exception, such as a missing container, is printed and swallowed,
 * leaving the banner unset.
 */
package com.meltevel.gallerylock;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.meltevel.gallerylock.util.GalleryLockUtils;

final class AdBannerSetupRunnable implements Runnable {
	
	final BaseActivity activity;
	
	AdBannerSetupRunnable(BaseActivity activity) {
		this.activity = activity;
	}

	public void run() {
		try {
			final LinearLayout layout = (LinearLayout) activity.findViewById(R.id.adview_layout);
			layout.removeAllViews();
			
			// Create the adView
			activity.googleAdView = new AdView(activity);
			activity.googleAdView.setAdUnitId("YOUR_AD_UNIT_ID");
			activity.googleAdView.setAdSize(AdSize.BANNER);

			// Initiate a generic request to load it with an ad
			AdRequest adRequest = new AdRequest.Builder().build();
			activity.googleAdView.loadAd(adRequest);
			
			activity.googleAdView.setAdListener(new AdMobBannerListener(this));
			// Slideshow screens keep the container INVISIBLE, pinned to the bottom at 320 dp wide
			// and zero high, so it still holds its layout slot; other screens use GONE, which
			// takes no space at all.
			if (activity instanceof SlideShowActivity) {
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						GalleryLockUtils.dpToPx((Context) activity, 320),
						0);
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				layout.setLayoutParams(layoutParams);
				layout.setVisibility(View.INVISIBLE);
			} else {
				layout.setVisibility(View.GONE);
			}
			layout.addView(activity.googleAdView, 0);
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
