/*
 * Shows a short toast from a resource when a row's up-sign icon is tapped. That icon is set for
 * names in queuedIds.
 */
package com.meltevel.gallerylock.cloud.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.meltevel.gallerylock.R;

final class UploadIconListener implements OnClickListener {
	final CloudFolderAdapter adapter;

	UploadIconListener(CloudFolderAdapter adapter) {
		this.adapter = adapter;
	}

	public void onClick(View v) {
		adapter.activity.showShortToast(R.string.msg_folder_uploaded_icon);
	}
}
