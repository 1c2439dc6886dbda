/*
 * Runs on the UI thread after an import: it shows a long toast, removes dialog 61, reloads the
 * folder list and marks the import prompt as never to be shown again.
 */
package com.meltevel.gallerylock;

import android.widget.Toast;

final class ImportDoneRunnable implements Runnable {
    final ImportTask task;

    ImportDoneRunnable(ImportTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Toast.makeText(task.listener.activity.getApplicationContext(),
                task.listener.activity.getResources().getString(R.string.msg_import_done),
                Toast.LENGTH_LONG).show();
        task.listener.activity.removeDialog(61);
        task.listener.activity.loadFolders();
        task.listener.activity.appPrefs.setImportNeverShown();
    }

}
