/*
 * Loads the remote folder list and creates any missing folders. For cloud 2 it then rebuilds
 * accountInfo, the name-to-description map that folder scans need. Progress goes to syncHandler as
 * messages 7, 8 and finally 2, and LoadFinishedRunnable is posted to the UI thread. When the
 * service is not connected, only a login toast is shown and nothing else runs.
 */
package com.meltevel.gallerylock.cloud.activity;

import android.os.Message;

import com.meltevel.gallerylock.BaseActivity;
import com.meltevel.gallerylock.R;
import com.meltevel.gallerylock.cloud.CloudUtils;
import com.meltevel.gallerylock.model.FolderItem;

import java.util.HashMap;

final class StorageLoadRunnable implements Runnable {

  final CloudStorageActivity storageActivity;

  StorageLoadRunnable(CloudStorageActivity storageActivity) {
    this.storageActivity = storageActivity;
  }

  @Override
  public final void run() {
    if (!CloudStorageActivity.cloudService.isConnected()) {
      storageActivity.showShortToast(R.string.msg_err_need_to_login);
    } else {
      try {
        storageActivity.pendingFolders = CloudStorageActivity.cloudService.listFolders();
      } catch (Exception e) {
        e.printStackTrace();

        // A listing failure posts LoadErrorRunnable, which disconnects and closes the activity,
        // while the steps below still run on this thread.
        storageActivity.runOnUiThread(new LoadErrorRunnable(this));
      }

      BaseActivity.hideProgress(storageActivity);

      if (storageActivity.syncHandler != null) {
        Message msg = new Message();
        msg.what = 7;
        msg.obj = 10000;
        storageActivity.syncHandler.sendMessage(msg);

        // The "(@1)" placeholder is removed from the folder sync text before it is sent, 100 ms
        // later, as message 8.
        String fileName = storageActivity.getResources().getString(R.string.msg_sync_folder)
            .replaceAll("\\(@1\\)", "");
        Message msg2 = new Message();
        msg2.what = 8;
        msg2.obj = fileName;
        storageActivity.syncHandler.sendMessageDelayed(msg2, 100);
      }

      // Both creation calls work from the listing and the local folders. LoadFinishedRunnable uses
      // their results to choose between a full refresh and a rescan.
      storageActivity.pendingIds = CloudUtils.createMissingFolders(storageActivity,
          storageActivity.pendingFolders, storageActivity.folders, storageActivity.syncHandler);
      storageActivity.queuedIds = CloudUtils.createMissingFoldersWithCallback(storageActivity,
          storageActivity.pendingFolders, storageActivity.folders, CloudStorageActivity.cloudService,
          storageActivity.syncHandler);

      if (storageActivity.appPrefs.getCurrentCloud() == 2) {
        // reload the folder list after folders were created
        try {
          // The folders are listed again so that newly created ones appear in the map, each name
          // mapped to the description that scans use as the upload id.
          storageActivity.pendingFolders = CloudStorageActivity.cloudService.listFolders();

          storageActivity.accountInfo = new HashMap<String, String>();
          for (FolderItem item : storageActivity.pendingFolders) {
            storageActivity.accountInfo.put(item.getName(), item.getDescription());
          }
        } catch (Exception e) {
          e.printStackTrace();

        }
      }

      storageActivity.runOnUiThread(new LoadFinishedRunnable(this));

      if (storageActivity.syncHandler != null) {
        Message msg = new Message();
        msg.what = 2;
        storageActivity.syncHandler.sendMessage(msg);
      }
    }
  }

}
