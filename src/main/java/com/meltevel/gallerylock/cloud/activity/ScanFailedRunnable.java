/*
 * Marks a folder row as failed by setting its row count to 4, the value LoadFinishedRunnable
 * rescans, and then redraws the list.
 */
package com.meltevel.gallerylock.cloud.activity;

final class ScanFailedRunnable implements Runnable {

  final FolderScanRunnable scanTask;

  ScanFailedRunnable(FolderScanRunnable scanTask) {
    this.scanTask = scanTask;
  }

  @Override
  public final void run() {
    scanTask.cloudItem.setRowCount(4);
    scanTask.storageActivity.folderAdapter.notifyDataSetChanged();
  }

}
