/*
 * Loads a folder thumbnail off the UI thread, building it from the folder's settings map looked up
 * by item id. It then posts the bitmap to the UI thread through ThumbnailApplyTask.
 */
package com.meltevel.gallerylock.cloud.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.meltevel.gallerylock.model.FolderItem;
import com.meltevel.gallerylock.util.ImageUtils;

import java.util.HashMap;

final class ThumbnailLoadTask implements Runnable {
	final FolderItem item;
	final CloudFolderAdapter adapter;
	final ImageView imageView;

	ThumbnailLoadTask(CloudFolderAdapter folderAdapter, FolderItem folderItem, ImageView imageView) {
		this.adapter = folderAdapter;
		this.item = folderItem;
		this.imageView = imageView;
	}

	public void run() {
		adapter.activity.getApplicationContext();
		HashMap folderMap = (HashMap) adapter.activity.folderSettings.get((item.getId()));
		Bitmap bitmap = ImageUtils.loadCloudGridBitmap(folderMap, item);
		// Views may only be changed on the UI thread, so the image is set from a posted task, not
		// here.
		adapter.activity.runOnUiThread(new ThumbnailApplyTask(this, bitmap));
	}

}
