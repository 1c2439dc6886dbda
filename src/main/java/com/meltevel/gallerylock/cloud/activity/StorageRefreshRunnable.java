package com.meltevel.gallerylock.cloud.activity;

import com.meltevel.gallerylock.BaseActivity;

/**
 * Runs a sync pass, then queues the folder scans and redraws the list on the UI thread and
 * completes the refresh.
 */
final class StorageRefreshRunnable implements Runnable {

  final CloudStorageActivity storageActivity;
  final boolean autoRefresh;

  StorageRefreshRunnable(CloudStorageActivity storageActivity) {
    this.storageActivity = storageActivity;

    // Always true here, so RefreshNotifyRunnable always redraws.
    autoRefresh = true;
  }

  @Override
  public final void run() {
    CloudStorageActivity.loadAllFolderSettings(storageActivity);
    CloudStorageActivity.applyFolderSettings(storageActivity);

    storageActivity.runOnUiThread(new RefreshNotifyRunnable(this));

    BaseActivity.hideProgressBar(storageActivity);
  }

}
