/*
 * Shows the buy add-on dialog over the storage screen on click, the same action as
 * ConnectErrorAltListener's handler.
 */
package com.meltevel.gallerylock.cloud.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.meltevel.gallerylock.util.GalleryLockUtils;

final class ConnectErrorListener implements OnClickListener {

	final CloudStorageActivity activity;

	ConnectErrorListener(CloudStorageActivity activity) {
		this.activity = activity;
	}

	public void onClick(View widget) {
		GalleryLockUtils.showBuyAddonDialog(activity);
	}

}
