package com.meltevel.gallerylock.cloud.activity;

final class ScanDoneRunnable implements Runnable {

  final FolderScanRunnable scanTask;
  final String folderName;

  ScanDoneRunnable(FolderScanRunnable scanTask, String folderName) {
    this.scanTask = scanTask;
    this.folderName = folderName;
  }

  @Override
  public final void run() {
    // getFiles returns null when nothing was queued, which gives status 4. Otherwise the status is
    // 3.
    if (scanTask.storageActivity.transferQueue.getFolder(folderName) != null) {
      // item has files to sync
      scanTask.cloudItem.setSpanCount(3);
    } else {
      // nothing to do - remote and local are in sync
      scanTask.cloudItem.setSpanCount(4);
    }

    // Sync state 3 is set on both paths, after the status.
    scanTask.cloudItem.setRowCount(3);

    // update UI
    scanTask.storageActivity.folderAdapter.notifyDataSetChanged();
  }

}
