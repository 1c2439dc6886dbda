package com.meltevel.gallerylock;

import android.view.View;

import jp.zalteren.android.AdRequestListener;
import jp.zalteren.android.AdRequestNotifier;

/**
 * Ad callbacks for a BaseActivity; a failed request removes the ad view and loads the
 * configured next network.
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
			if (activity.zalterenView != null) {
				activity.zalterenView.destroyDrawingCache();
				activity.zalterenView.setVisibility(View.GONE);
				activity.zalterenView.removeAllViews();
				activity.zalterenView.clearAds();
				activity.zalterenView.removeRequestListener(activity.zalterenRequestListener);
				activity.zalterenView = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Separate try, so the next network still loads even if teardown throws.
		try {
			activity.loadAd(activity.appPrefs.getConfigStringValue19());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
