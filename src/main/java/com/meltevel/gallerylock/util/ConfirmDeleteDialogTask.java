/*
 * Runnable that shows a confirmation alert for deleting the files in Constants.watchdogPath whose
 * names start with filePrefix. OK hands off to ConfirmDeleteFilesListener and Close to
 * CancelDeleteListener.
 */
package com.meltevel.gallerylock.util;

import android.app.Activity;
import android.app.AlertDialog;

import com.meltevel.gallerylock.R;

final class ConfirmDeleteDialogTask  implements Runnable {
    final Activity activity;
    /**
     * Compared with String.startsWith against each file name.
     */
    final String filePrefix;
    /**
     * Runs after the deletion, and may be null, in which case nobody is notified.
     */
    final CompletionCallback callback;

    ConfirmDeleteDialogTask(Activity activity, String filePrefix, CompletionCallback callback) {
        this.activity = activity;
        this.filePrefix = filePrefix;
        this.callback = callback;
    }

    @Override
    public void run() {
        AlertDialog dlg = new AlertDialog.Builder(activity)
        .setIcon(android.R.drawable.ic_dialog_alert)
        .setTitle(R.string.dialog_check_title)
        .setMessage(R.string.dialog_delete_confirm)
        .setNegativeButton(R.string.btn_close, new CancelDeleteListener(ConfirmDeleteDialogTask.this))
        .setPositiveButton(android.R.string.ok, new ConfirmDeleteFilesListener(ConfirmDeleteDialogTask.this))
        .create();
        dlg.show();
    }
}
