/*
 * Handles the purchase result broadcast by verifying the in-app purchase for the current cloud and
 * add-on type. A failed check shows a long toast, and the screen closes either way.
 */
package com.meltevel.gallerylock.cloud.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltevel.gallerylock.R;
import com.meltevel.gallerylock.cloud.CloudUtils;

final class PurchaseResultReceiver extends BroadcastReceiver {
	final CloudPurchaseAddonActivity activity;

	PurchaseResultReceiver(CloudPurchaseAddonActivity activity) {
		this.activity = activity;
	}

	public void onReceive(Context context, Intent intent) {
		try {
			if (!CloudUtils.verifyInAppPurchase(activity, activity.appSettings.getCurrentCloud(), activity.addonType)) {
				activity.showLongToast(R.string.msg_err_inapp_server_err);
			}
			activity.finish();
		} catch (Exception e) {
			e.printStackTrace();
			activity.showShortToast(R.string.msg_err_inapp_server_err);
		}
	}
}
