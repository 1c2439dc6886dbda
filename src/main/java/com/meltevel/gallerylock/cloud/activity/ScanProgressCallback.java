/*
 * Receives listing progress during a folder scan, stores the percent in the folder item's index
 * field and posts a list redraw to the UI thread.
 */
package com.meltevel.gallerylock.cloud.activity;

import com.meltevel.gallerylock.cloud.ProgressPercentListener;

final class ScanProgressCallback implements ProgressPercentListener {

  final FolderScanRunnable scanTask;

  ScanProgressCallback(FolderScanRunnable scanTask) {
    this.scanTask = scanTask;
  }

  @Override
  public final void onProgress(int percent) {
    scanTask.cloudItem.setIndex(percent);
    scanTask.storageActivity.runOnUiThread(new ScanProgressNotifyRunnable(this));
  }

}
