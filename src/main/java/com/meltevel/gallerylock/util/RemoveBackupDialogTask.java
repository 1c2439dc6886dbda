/*
 * Removes managed dialog 33 from the backup task's activity. It runs on the UI thread.
 */
package com.meltevel.gallerylock.util;

final class RemoveBackupDialogTask implements Runnable {
    final BackupTask parent;

    RemoveBackupDialogTask(BackupTask parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        parent.activity.removeDialog(33);
    }
}
