/*
 * Opens a folder from its download count text. The tap vibrates, then calls openFolder with the
 * bound item and true, like the name and thumbnail do.
 */
package com.meltevel.gallerylock.cloud.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.meltevel.gallerylock.model.FolderItem;

final class TransferCountClickListener implements OnClickListener {
	final CloudFolderAdapter adapter;
	final FolderItem item;

	TransferCountClickListener(CloudFolderAdapter folderAdapter, FolderItem folderItem) {
		this.adapter = folderAdapter;
		this.item = folderItem;
	}

	public void onClick(View v) {
		adapter.activity.vibrate();
		adapter.activity.openFolder(item, true);
	}
}
