/*
 * Runnable that builds and shows a confirmation alert for deleting all saved files. Close routes
 * to CancelDeleteAllListener, and OK routes to ConfirmDeleteAllListener, which then calls the
 * stored callback.
 */
package com.meltevel.gallerylock.util;

import android.app.Activity;
import android.app.AlertDialog;

import com.meltevel.gallerylock.R;

final class ConfirmDeleteAllTask  implements Runnable {
    final Activity activity;
    final CompletionCallback callback;

    ConfirmDeleteAllTask(Activity activity, CompletionCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Creating and showing an AlertDialog touches the UI, so this task must run on the main
        // thread.
        AlertDialog dlg = new AlertDialog.Builder(activity)
        .setIcon(android.R.drawable.ic_dialog_alert)
        .setTitle(R.string.dialog_check_title)
        .setMessage(R.string.dialog_delete_all_confirm)
        .setNegativeButton(R.string.btn_close,
                new CancelDeleteAllListener(ConfirmDeleteAllTask.this))
        .setPositiveButton(android.R.string.ok, 
                new ConfirmDeleteAllListener(ConfirmDeleteAllTask.this))
        .create();
        dlg.show();
    }
}
