/*
 * Starts the add-on purchase on a background thread through PurchaseTask, after clearing the
 * storage screen's static refreshPending flag.
 */
package com.meltevel.gallerylock.cloud.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class PurchaseClickListener implements OnClickListener {

	final CloudPurchaseAddonActivity activity;

	PurchaseClickListener(CloudPurchaseAddonActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		CloudStorageActivity.refreshPending = false;
		new Thread(new PurchaseTask(this)).start();
	}

}
