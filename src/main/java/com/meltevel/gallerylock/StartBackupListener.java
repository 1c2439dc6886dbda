/*
 * Dialog button that shows the wait dialog on the UI thread, then starts BackupRunnable on a new
 * thread, so the data move runs off the UI thread.
 */
package com.meltevel.gallerylock;

import android.content.DialogInterface;

final class StartBackupListener implements DialogInterface.OnClickListener {
    final SettingsActivity activity;

    StartBackupListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        BaseActivity.showWaitDialog(activity);
        (new Thread(new BackupRunnable(this))).start();
    }
}
