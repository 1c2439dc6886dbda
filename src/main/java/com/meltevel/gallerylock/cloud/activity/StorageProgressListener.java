/*
 * Applies transfer progress reports from the remote service to the matching folder row and redraws
 * the list. The first folder whose name equals the report's folder name is updated unless it is
 * hidden, and the loop stops there. A report for an unknown folder only causes a redraw.
 */
package com.meltevel.gallerylock.cloud.activity;

import com.meltevel.gallerylock.cloud.CloudConstants;
import com.meltevel.gallerylock.cloud.ProgressItem;
import com.meltevel.gallerylock.cloud.RemoteServiceCallbackStub;
import com.meltevel.gallerylock.model.FolderItem;

final class StorageProgressListener extends RemoteServiceCallbackStub {

  final CloudStorageActivity storageActivity;

  StorageProgressListener(CloudStorageActivity storageActivity) {
    this.storageActivity = storageActivity;
  }

  @Override
  public final void onProgress(ProgressItem item) {
    for (FolderItem folderItem : storageActivity.folders) {
      if (folderItem.getName().equals(item.getFolderName())) {
        if (!folderItem.isHidden()) {
          folderItem.setProgress(item);

          // Download counts go to the image and video count fields, and upload counts go to the
          // upload count and sort index fields, the same fields FolderScanRunnable fills.
          folderItem.setImageCount(item.getDownloadAbleImageCnt());
          folderItem.setVideoCount(item.getDownloadAbleVideoCnt());

          folderItem.setUploadCount(item.getUploadAbleImageCnt());
          folderItem.setSortIndex(item.getUploadAbleVideoCnt());

          // Result code 2 marks the folder selected and skips the remaining count update below.
          if (item.getResultCode() == 2) {
            folderItem.setSelected(true);
          }

          folderItem.setSpanCount(2);
          folderItem.setRowCount(5);

          if (item.getResultCode() != 2) {
            if (item.getUploadFinish() == 1) {
              // a finished upload changes the remaining count
              storageActivity.remainCountLink.setText(CloudConstants.maxProgress
                  - storageActivity.appPrefs.getTmpDeleteSixteenValue(storageActivity.appPrefs.getCurrentCloud()) + "");
            }
          }
        }
        break;
      }
    }

    storageActivity.folderAdapter.notifyDataSetChanged();
  }

}
