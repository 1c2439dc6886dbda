/*
 * Runs on the UI thread when the cloud connection drops during login, showing an authentication
 * error toast and closing the storage activity.
 */
package com.meltevel.gallerylock.cloud.activity;

import com.meltevel.gallerylock.R;

final class LoginFailedRunnable implements Runnable {

  final StorageLoginCallback parentTask;

  LoginFailedRunnable(StorageLoginCallback parentTask) {
    this.parentTask = parentTask;
  }

  @Override
  public final void run() {
    parentTask.parentTask.storageActivity.showShortToast(R.string.msg_err_get_auth);
    parentTask.parentTask.storageActivity.finish();
  }

}
