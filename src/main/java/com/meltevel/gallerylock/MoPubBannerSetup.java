/*
 * Replaces the contents of the adview_layout container with a new MoPub banner and starts loading
 * it. The activity is registered as the banner listener. The container ends hidden until a later
 * callback shows it.
 */
package com.meltevel.gallerylock;

import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mopub.mobileads.MoPubView;

final class MoPubBannerSetup implements Runnable
{
	final BaseActivity activity;
	MoPubBannerSetup(BaseActivity activity)
	{
		this.activity = activity;
	}
	public final void run()
	{
		try
		{
			final LinearLayout layout =
					(LinearLayout) activity.findViewById(R.id.adview_layout);
			// Any earlier ad views are removed, so this banner becomes the container's only child.
			layout.removeAllViews();
			// This visibility is overridden below, so the container ends up INVISIBLE in the slide
			// show and GONE elsewhere.
			layout.setVisibility(View.VISIBLE);
			activity.moPubView = new MoPubView(activity);
			activity.moPubView.setAdUnitId("YOUR_MOPUB_BANNER_AD_UNIT_ID");
			if (activity instanceof SlideShowActivity)
			{
				RelativeLayout.LayoutParams params =
						new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
								0);
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				layout.setLayoutParams(params);
				layout.setVisibility(View.INVISIBLE);
			}
			else
				layout.setVisibility(View.GONE);
			activity.moPubView.setVisibility(View.VISIBLE);
			activity.moPubView.
					setBannerAdListener(activity);
			// The load starts before the view is added to the container, and both happen while the
			// container is hidden.
			activity.moPubView.
					loadAd();
			layout.addView(activity.moPubView, 0);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
