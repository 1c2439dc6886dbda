/*
 * Opens the folder behind a tapped thumbnail after a vibration, reaching the activity and item
 * through the apply task and its loader.
 */
package com.meltevel.gallerylock.cloud.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class ThumbnailClickListener implements OnClickListener {
	final ThumbnailApplyTask applier;

	ThumbnailClickListener(ThumbnailApplyTask thumbnailApplyTask) {
		this.applier = thumbnailApplyTask;
	}

	public void onClick(View v) {
		applier.loader.adapter.activity.vibrate();
		applier.loader.adapter.activity.openFolder(applier.loader.item, true);
	}
}
