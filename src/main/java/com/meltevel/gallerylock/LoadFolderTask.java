/*
 * Reloads folder data in the background while a progress dialog is shown. File counts go into
 * folderMap and the sorted folder list into folders, followed by thumbnail names and thumbnails.
 * Adapters are updated on the UI thread once the list is set, and notified again after the
 * thumbnails exist. The progress dialog is hidden on success and on any exception.
 */
package com.meltevel.gallerylock;

import com.meltevel.gallerylock.util.GalleryLockUtils;

final class LoadFolderTask implements Runnable {

    final FolderActivity activity;
    final boolean firstLoad;

    LoadFolderTask(FolderActivity activity) {
      this.activity = activity;
      this.firstLoad = true;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        BaseActivity.showProgressDialog(activity, false);
      try {
        activity.folderMap = GalleryLockUtils.getFolderFileCounts(activity);
        activity.folders = GalleryLockUtils.loadFolders(activity,
            activity.appPrefs.getFolderSortOrder());
        activity.runOnUiThread(new UpdateAdaptersRunnable(this));
        FolderActivity.loadFolderThumbnailNames(activity);
        FolderActivity.createFolderThumbnails(activity);

        activity.runOnUiThread(new NotifyDataChangedRunnable(this));
        BaseActivity.hideProgress(activity);
      } catch (Exception e) {
        e.printStackTrace();
        BaseActivity.hideProgress(activity);
      }
    }
}
