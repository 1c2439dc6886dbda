package com.meltevel.gallerylock.util;

import android.app.Activity;

/**
 * Buy button of the pro dialog: opens the app's market page.
 */
final class ActivityRestartAction implements ResultCallback2 {

	final Activity activity;

	ActivityRestartAction(final Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDone() {
		GalleryLockUtils.openMarketPage(activity);
	}
}
