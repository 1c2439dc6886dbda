/*
 * Closes the add-on purchase screen when the clicked view fires, by finishing the activity it was
 * given.
 */
package com.meltevel.gallerylock.cloud.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class CloseAddonListener implements OnClickListener {

	final CloudPurchaseAddonActivity activity;

	CloseAddonListener(CloudPurchaseAddonActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
