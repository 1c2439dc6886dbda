/*
 * Handles a failed folder listing on the UI thread. It disconnects the shared cloud service and
 * broadcasts an intent with the logout extra set to true. It then shows a network error toast and
 * closes the storage activity.
 */
package com.meltevel.gallerylock.cloud.activity;

import android.content.Intent;

import com.meltevel.gallerylock.R;
import com.meltevel.gallerylock.cloud.CloudConstants;

final class LoadErrorRunnable implements Runnable {

  final StorageLoadRunnable parentTask;

  LoadErrorRunnable(StorageLoadRunnable parentTask) {
    this.parentTask = parentTask;
  }

  @Override
  public final void run() {
    CloudStorageActivity.cloudService.disconnect();
    parentTask.storageActivity.sendBroadcast(new Intent(
        CloudConstants.notificationChannelPrefix).putExtra(CloudConstants.logoutExtra, true));
    parentTask.storageActivity.showShortToast(R.string.msg_err_cloud_network);
    parentTask.storageActivity.finish();
  }

}
