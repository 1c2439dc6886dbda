/*
 * Completion callback for the data move started by BackupRunnable: once the move finishes, the
 * chosen sdRootPath is saved into sdRootPref.
 */
package com.meltevel.gallerylock;

import com.meltevel.gallerylock.util.CompletionCallback;

final class BackupCallback implements CompletionCallback {
    private final BackupRunnable owner;

    BackupCallback(BackupRunnable runnable) {
        owner = runnable;
    }

    @Override
    public final void onDone() {
        owner.owner.activity.sdRootPref.setValue(owner.owner.activity.sdRootPath);
    }
}
