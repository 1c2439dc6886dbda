package com.meltevel.gallerylock.cloud.activity;

import android.view.View;

import com.meltevel.gallerylock.util.FileUtils;

final class BuyProClickListener implements View.OnClickListener {

	BuyProClickListener(CloudPurchaseAddonActivity cloudPurchaseAddonActivity) {
		this.activity = cloudPurchaseAddonActivity;
	}

	public final void onClick(View v) {
		FileUtils.openMarketPage(this.activity);
	}

	final CloudPurchaseAddonActivity activity;
}
