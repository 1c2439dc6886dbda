package com.meltevel.gallerylock.util;

import android.app.Activity;
import android.content.Intent;

import com.meltevel.gallerylock.cloud.activity.CloudPurchaseAddonActivity;

/**
 * Opens the cloud add-on purchase screen once the buy button reports done.
 */
final class BuyAddonAction implements ResultCallback2 {

	final Activity activity;

	BuyAddonAction(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDone() {
		Intent intent = new Intent(activity, CloudPurchaseAddonActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		activity.startActivity(intent);
	}
}
