/*
 * Shows the buy add-on dialog over the storage screen when the clicked header button fires, the
 * same action as ConnectErrorListener.
 */
package com.meltevel.gallerylock.cloud.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.meltevel.gallerylock.util.GalleryLockUtils;

final class ConnectErrorAltListener implements OnClickListener {

	final CloudStorageActivity activity;

	ConnectErrorAltListener(CloudStorageActivity activity) {
		this.activity = activity;
	}

	public void onClick(View headerBtn) {
		GalleryLockUtils.showBuyAddonDialog(activity);
	}
}
