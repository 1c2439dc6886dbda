/*
 * Builds a Cauly banner view, stores it in activity.caulyAdView and inserts it into the
 * adview_layout container. The container is left hidden, so an ad callback must reveal it later.
 * The activity itself is registered as the banner's listener.
 */
package com.meltevel.gallerylock;

import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fsn.cauly.CaulyAdInfo;
import com.fsn.cauly.CaulyAdInfoBuilder;
import com.fsn.cauly.CaulyAdView;

final class CaulyBannerSetup implements Runnable
{
	final BaseActivity activity;
	CaulyBannerSetup(BaseActivity activity)
	{
		this.activity = activity;
	}
	public final void run()
	{
		try
		{
			final LinearLayout layout =
					(LinearLayout) activity.findViewById(R.id.adview_layout);
			// The banner uses no transition effect, a reload interval of 60, a fixed banner height
			// and no default banner.
			CaulyAdInfo adInfo = new CaulyAdInfoBuilder("YOUR_CAULY_APP_CODE").
					effect("None").reloadInterval(60).disableDefaultBannerAd().
					bannerHeight("Fixed").build();
	        activity.caulyAdView = new CaulyAdView(activity);
	        activity.caulyAdView.setAdInfo(adInfo);
	        activity.caulyAdView.setAdViewListener(activity);
	        activity.caulyAdView.setShowPreExpandableAd(false);
	        activity.caulyAdView.setPadding(0, 0, 0, 10);
			// In the slide show the container gets full width, zero height and bottom alignment
			// and stays INVISIBLE. Other screens set it to GONE.
			if (activity instanceof SlideShowActivity)
			{
				RelativeLayout.LayoutParams params =
						new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, 0);
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				layout.setLayoutParams(params);
				layout.setVisibility(View.INVISIBLE);
			}
			else
				layout.setVisibility(View.GONE);
	        // Index 0 places the banner before any children already in the container.
	        layout.addView(activity.caulyAdView, 0);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
