/*
 * Registers a StorageLoginCallback as the shared cloud service's listener, so later connection
 * events drive the storage screen's load or its exit.
 */
package com.meltevel.gallerylock.cloud.activity;

final class StorageLoginRunnable implements Runnable {

  final CloudStorageActivity storageActivity;

  StorageLoginRunnable(CloudStorageActivity storageActivity) {
    this.storageActivity = storageActivity;
  }

  @Override
  public final void run() {
    CloudStorageActivity.cloudService.setListener(new StorageLoginCallback(this));
  }

}
