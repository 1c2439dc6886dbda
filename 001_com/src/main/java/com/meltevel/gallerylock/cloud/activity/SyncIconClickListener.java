package com.meltevel.gallerylock.cloud.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.meltevel.gallerylock.model.FolderItem;

final class SyncIconClickListener implements OnClickListener {
	final CloudFolderAdapter adapter;
	final FolderItem item;

	SyncIconClickListener(CloudFolderAdapter adapter, FolderItem folderItem) {
		this.adapter = adapter;
		this.item = folderItem;
	}

	/**
	 * The refresh icon does not sync by itself; it opens the folder like the other row clicks.
	 */
	public void onClick(View v) {
		adapter.activity.vibrate();
		adapter.activity.openFolder(item, true);
	}
}
