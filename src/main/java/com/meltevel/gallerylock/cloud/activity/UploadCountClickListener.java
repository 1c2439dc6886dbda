/*
 * Opens a folder from its upload count text. The tap vibrates first, then calls openFolder with
 * the row's item and true, the same as the other row views.
 */
package com.meltevel.gallerylock.cloud.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.meltevel.gallerylock.model.FolderItem;

final class UploadCountClickListener implements OnClickListener {
	final CloudFolderAdapter adapter;
	final FolderItem item;

	UploadCountClickListener(CloudFolderAdapter folderAdapter, FolderItem folderItem) {
		this.adapter = folderAdapter;
		this.item = folderItem;
	}

	public void onClick(View v) {
		adapter.activity.vibrate();
		adapter.activity.openFolder(item, true);
	}
}
