package com.meltevel.gallerylock.cloud.activity;

final class RefreshNotifyRunnable implements Runnable {

  final StorageRefreshRunnable refreshTask;

  RefreshNotifyRunnable(StorageRefreshRunnable refreshTask) {
    this.refreshTask = refreshTask;
  }

  @Override
  public final void run() {
    // StorageRefreshRunnable's constructor always sets this flag to true.
    if (refreshTask.autoRefresh) {
      refreshTask.storageActivity.folderAdapter.notifyDataSetChanged();
    }
  }

}
