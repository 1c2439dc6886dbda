/*
 * Reacts to the cloud service's connection events during login. On connect it records the current
 * cloud as logged on, starts the remote load and broadcasts the change. On disconnect it posts
 * LoginFailedRunnable to the UI thread.
 */
package com.meltevel.gallerylock.cloud.activity;

import android.content.Intent;

import com.meltevel.gallerylock.cloud.CloudConstants;
import com.meltevel.gallerylock.cloud.ConnectionListener;

final class StorageLoginCallback implements ConnectionListener {

  final StorageLoginRunnable parentTask;

  StorageLoginCallback(StorageLoginRunnable parentTask) {
    this.parentTask = parentTask;
  }

  @Override
  public final void onConnected() {
    // update login state
    parentTask.storageActivity.appPrefs.setCloudLogon(parentTask.storageActivity.appPrefs.getCurrentCloud(),
        true);

    parentTask.storageActivity.startRemoteLoad();

    parentTask.storageActivity.sendBroadcast(new Intent(CloudConstants.broadcastActionPrefix));
  }

  @Override
  public final void onDisconnected() {
    parentTask.storageActivity.runOnUiThread(new LoginFailedRunnable(this));
  }

}
