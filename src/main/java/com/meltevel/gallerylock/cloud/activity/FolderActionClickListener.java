package com.meltevel.gallerylock.cloud.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.meltevel.gallerylock.model.FolderItem;

final class FolderActionClickListener implements OnClickListener {
	final CloudStorageActivity activity;
	final FolderItem folder;

	FolderActionClickListener(CloudStorageActivity activity, FolderItem folder) {
		this.activity = activity;
		this.folder = folder;
	}

	/**
	 * Scans this one folder again. A tap asks for errors to be shown, unlike the scan of all
	 * folders on refresh.
	 */
	public void onClick(View v) {
		activity.queueFolder(folder, true);
	}
}
