package com.meltevel.gallerylock.cloud.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.meltevel.gallerylock.model.FolderItem;

final class FolderClickListener implements OnClickListener {
	final CloudFolderAdapter adapter;
	final FolderItem item;

	FolderClickListener(CloudFolderAdapter adapter, FolderItem folderItem) {
		this.adapter = adapter;
		this.item = folderItem;
	}

	/**
	 * vibrate always runs before openFolder. Every row click that opens a folder uses this
	 * same pair.
	 */
	public void onClick(View v) {
		adapter.activity.vibrate();
		adapter.activity.openFolder(item, true);
	}
}
