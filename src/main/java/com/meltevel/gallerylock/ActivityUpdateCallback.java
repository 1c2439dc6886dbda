/*
 * Callback that, when onDone fires, opens the market page for the BaseActivity it was built with
 * through GalleryLockUtils.
 */
package com.meltevel.gallerylock;

import com.meltevel.gallerylock.util.GalleryLockUtils;
import com.meltevel.gallerylock.util.ResultCallback2;

final class ActivityUpdateCallback implements ResultCallback2 {

	final BaseActivity activity;

	ActivityUpdateCallback(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDone() {
		GalleryLockUtils.openMarketPage(activity);
	}
}
