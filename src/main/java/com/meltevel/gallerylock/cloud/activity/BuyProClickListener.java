/*
 * Click handler for the buy-pro button: each click opens the market page through GalleryLockUtils,
 * using the held purchase screen as context.
 */
package com.meltevel.gallerylock.cloud.activity;

import android.view.View;

import com.meltevel.gallerylock.util.GalleryLockUtils;

final class BuyProClickListener implements View.OnClickListener {

	BuyProClickListener(CloudPurchaseAddonActivity cloudPurchaseAddonActivity) {
		this.activity = cloudPurchaseAddonActivity;
	}

	public final void onClick(View v) {
		GalleryLockUtils.openMarketPage(this.activity);
	}

	final CloudPurchaseAddonActivity activity;
}
