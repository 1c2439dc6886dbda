package com.meltevel.gallerylock.cloud.activity;

final class RefreshNotifyRunnable implements Runnable {

  final StorageRefreshRunnable refreshTask;

  RefreshNotifyRunnable(StorageRefreshRunnable refreshTask) {
    this.refreshTask = refreshTask;
  }

  @Override
  public final void run() {
    // The scans are queued here, since queueing touches the list.
    CloudStorageActivity.queueAllFolders(refreshTask.storageActivity);
    // StorageRefreshRunnable's constructor always sets this flag to true.
    if (refreshTask.autoRefresh) {
      refreshTask.storageActivity.folderAdapter.notifyDataSetChanged();
    }
  }

}
