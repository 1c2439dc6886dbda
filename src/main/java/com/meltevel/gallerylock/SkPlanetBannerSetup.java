/*
 * Replaces the contents of the adview_layout container with a new T ad banner and starts loading
 * it. The banner uses slot 2, a refresh interval of 60, no animation and zero padding, and the
 * activity is its listener. Unlike the Cauly and MoPub setups, the container is left VISIBLE on
 * every screen.
 */
package com.meltevel.gallerylock;

import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.skplanet.tad.AdView;

final class SkPlanetBannerSetup implements Runnable
{
	final BaseActivity activity;
	SkPlanetBannerSetup(BaseActivity activity)
	{
		this.activity = activity;
	}
	public final void run()
	{
		try
		{
			final LinearLayout layout =
					(LinearLayout) activity.findViewById(R.id.adview_layout);
			layout.removeAllViews();
			activity.skPlanetAdView = new AdView(activity);
			activity.skPlanetAdView.setClientId("YOUR_TAD_BANNER_CLIENT_ID");
			activity.skPlanetAdView.setSlotNo(2);
			activity.skPlanetAdView.setRefreshInterval(60L);
			activity.skPlanetAdView.setAnimationType(AdView.AnimationType.NONE);
			activity.skPlanetAdView.setPadding(0, 0, 0, 0);
			activity.skPlanetAdView.setListener(activity);
			// In the slide show the container gets full width, zero height and bottom alignment,
			// and the view is added without its own params.
			if (activity instanceof SlideShowActivity)
			{
				RelativeLayout.LayoutParams params =
						new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, 0);
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				layout.setLayoutParams(params);
				layout.setVisibility(View.VISIBLE);
				layout.addView(activity.skPlanetAdView);
			}
			else
			{
				layout.setVisibility(View.VISIBLE); 
				// On other screens the banner fills the container's width and wraps its height.
				final LinearLayout.LayoutParams params = 
						new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT, 
								LinearLayout.LayoutParams.WRAP_CONTENT);
				layout.addView(activity.skPlanetAdView, params);
			}
			// Loading starts only after the view is in the layout.
			activity.skPlanetAdView.loadAd();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
