/*
 * Worker body that StartBackupListener starts on a new thread; it moves app data to the activity's
 * sdRootPath, reports through sdRootHandler and finishes through BackupCallback.
 */
package com.meltevel.gallerylock;

import com.meltevel.gallerylock.util.GalleryLockUtils;

final class BackupRunnable implements Runnable {
    final StartBackupListener owner;

    BackupRunnable(StartBackupListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        GalleryLockUtils.moveDataToSdRoot(owner.activity, owner.activity.sdRootPath, owner.activity.sdRootHandler, new BackupCallback(this));
    }
}
