package com.meltevel.gallerylock;

import android.view.View;

import jp.zalteren.android.AdRequestListener;
import jp.zalteren.android.AdRequestNotifier;

/**
 * Ad callbacks for a BaseActivity; a failed request removes the ad view and shows the default
 * text.
 */
final class BaseAdListener implements AdRequestListener {

	final BaseActivity activity;

	BaseAdListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTouchAd(final AdRequestNotifier req) {

	}

	@Override
	public void onReceiveAd(final AdRequestNotifier req) {
		activity.runOnUiThread(new AdReceivedRunnable(this));
	}

	@Override
	final public void onFailedToReceiveAd(final AdRequestNotifier req) {
		try {
			if (activity.adView != null) {
				activity.adView.destroyDrawingCache();
				activity.adView.setVisibility(View.GONE);
				activity.adView.removeAllViews();
				activity.adView.clearAds();
				activity.adView.removeRequestListener(activity.adListener);
				activity.adView = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Separate try, so the default text is still set even if teardown throws.
		try {
			activity.setInputText(activity.appPrefs.getDefaultText());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
