/*
 * Runs on the UI thread after the folder load and either refreshes the whole folder list or
 * rescans the rows whose earlier scan failed.
 */
package com.meltevel.gallerylock.cloud.activity;

import com.meltevel.gallerylock.model.FolderItem;

final class LoadFinishedRunnable implements Runnable {

  final StorageLoadRunnable parentTask;

  LoadFinishedRunnable(StorageLoadRunnable parentTask) {
    this.parentTask = parentTask;
  }

  @Override
  public final void run() {
    // A refresh is chosen when either id list from the folder creation step is non-null and
    // non-empty; when both are null or empty, the rescan runs instead.
    if ((parentTask.storageActivity.pendingIds != null && parentTask.storageActivity.pendingIds
        .size() != 0)
        || (parentTask.storageActivity.queuedIds != null && parentTask.storageActivity.queuedIds
            .size() != 0)) {
      parentTask.storageActivity.refreshFolderList();
    } else {
      // Without a refresh, the rows whose scan ran before the connection and failed are scanned
      // again.
      for (FolderItem folder : parentTask.storageActivity.folders) {
        if (folder.getRowCount() == 4) {
          parentTask.storageActivity.queueFolder(folder, false);
        }
      }
    }
  }

}
