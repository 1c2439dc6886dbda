/*
 * Shows the backup-complete dialog on the UI thread. The message argument is the backup file path
 * returned by createBackupZip. Its file name fills "@1" in the summary and its parent directory
 * fills "@2".
 */
package com.meltevel.gallerylock.util;

import android.app.AlertDialog;

import com.meltevel.gallerylock.R;

final class ShowBackupCompleteTask implements Runnable {
    final BackupTask task;
    final String message;

    ShowBackupCompleteTask(BackupTask task, String message) {
        this.task = task;
        this.message = message;
    }

    @Override
    public final void run() {
        // replace treats "@1" and "@2" as literal text and replaces every occurrence of each.
        String msg = task.activity.getResources().getString(
                R.string.msg_backup_complete_summary)
                .replace("@1",
                        FormatUtils.getFileName(message)).replace(
                        "@2",
                        FormatUtils.getParentPath(message));
        // Any failure while building or showing the dialog only prints the stack trace, so the
        // backup result is not reported.
        try {
            AlertDialog alertDialog = new AlertDialog.Builder(task.activity)
                    .setTitle(R.string.msg_backup_complete)
                    .setMessage(msg)
                    .setPositiveButton(android.R.string.ok,
                            new BackupCompleteOkListener(this)).create();
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
