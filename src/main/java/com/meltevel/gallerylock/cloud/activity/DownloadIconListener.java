/*
 * Shows a short toast from a resource when a row's down-sign icon is tapped. That icon is set for
 * names in pendingIds.
 */
package com.meltevel.gallerylock.cloud.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.meltevel.gallerylock.R;

final class DownloadIconListener implements OnClickListener {
	final CloudFolderAdapter adapter;

	DownloadIconListener(CloudFolderAdapter adapter) {
		this.adapter = adapter;
	}

	public void onClick(View v) {
		adapter.activity.showShortToast(R.string.msg_folder_downloaded_icon);
	}
}
