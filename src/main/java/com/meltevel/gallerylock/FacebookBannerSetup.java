/*
 * Loads a Facebook banner into the adview_layout container using the next placement id from pool
 * B. When the pool returns no id, it reports an error to the banner listener instead, so the
 * listener's failure path runs without a view being created.
 */
package com.meltevel.gallerylock;

import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.meltevel.gallerylock.util.FacebookPlacementPoolB;
import com.meltevel.gallerylock.util.GalleryLockUtils;

final class FacebookBannerSetup implements Runnable
{
	final BaseActivity activity;
	FacebookBannerSetup(BaseActivity activity)
	{
		this.activity = activity;
	}
	public final void run()
	{
		try
		{
			final String id = FacebookPlacementPoolB.nextPlacementId();
			if (id == null)
				activity.facebookBannerListener.
					onError(null, null);
			else
			{
				final LinearLayout layout =
					(LinearLayout) activity.findViewById(R.id.adview_layout);
				// Unlike the Cauly and MoPub setups, this container is made visible before the ad
				// loads.
				layout.setVisibility(View.VISIBLE);
				// Tablets get the 90-high banner size and other devices the 50-high size.
				activity.facebookAdView =
					new AdView(activity, id,
						GalleryLockUtils.isTablet(
							activity.getApplicationContext()) ?
								AdSize.BANNER_HEIGHT_90 :
									AdSize.BANNER_HEIGHT_50);
				layout.addView(activity.facebookAdView, 0);
				// The listener is attached before loadAd so the load result reaches
				// facebookBannerListener.
				activity.facebookAdView.setAdListener(
					activity.facebookBannerListener);
				// stampS records the time just before the load request.
				BaseActivity.stampS =
						System.currentTimeMillis();
				activity.facebookAdView.loadAd();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
