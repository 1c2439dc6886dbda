/*
 * Caches the child views of one folder row so CloudFolderAdapter looks them up once per inflated
 * view. item tracks the FolderItem the row currently shows, and activity is the screen that built
 * the holder.
 */
package com.meltevel.gallerylock.cloud.activity;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltevel.gallerylock.model.FolderItem;

final class CloudFolderHolder {
	TextView folderName;
	ImageView icon;
	ImageView folderUpDownIcon;
	ImageButton uploadDownloadButton;
	ImageButton refreshButton;
	TextView readCountView;
	TextView upCountView;
	TextView downCountView;
	FolderItem item;
	LinearLayout progressLayout;
	TextView fileNameView;
	TextView progressPercentView;
	ProgressBar progressBar;
	TextView progressText;
	ImageButton errorLogButton;

	final CloudStorageActivity activity;

	CloudFolderHolder(CloudStorageActivity activity) {
		this.activity = activity;
	}
}
