/*
 * Dialog button handler that starts an ImportTask on a new thread, keeping the index given at
 * construction for that task to report.
 */
package com.meltevel.gallerylock;

import android.content.DialogInterface;

final class ImportClickListener implements DialogInterface.OnClickListener {

    final FolderActivity activity;
    final int index;
    ImportClickListener(FolderActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new Thread(new ImportTask(this)).start();
    }

}
