/*
 * Redraws the folder list on the UI thread after a scan progress update, so the row shows the
 * stored percent.
 */
package com.meltevel.gallerylock.cloud.activity;

final class ScanProgressNotifyRunnable implements Runnable {

  final ScanProgressCallback callback;

  ScanProgressNotifyRunnable(ScanProgressCallback callback) {
    this.callback = callback;
  }

  @Override
  public final void run() {
    callback.scanTask.storageActivity.folderAdapter.notifyDataSetChanged();
  }

}
