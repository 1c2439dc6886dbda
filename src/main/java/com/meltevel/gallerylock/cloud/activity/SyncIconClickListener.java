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
	 * The refresh icon scans its folder again, with a toast if the listing fails.
	 */
	public void onClick(View v) {
		adapter.activity.vibrate();
		adapter.activity.queueFolder(item, true);
	}
}
