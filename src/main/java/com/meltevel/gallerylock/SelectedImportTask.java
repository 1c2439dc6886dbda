/*
 * Worker that imports the file at activity.capturedPhotoPath into folder activity.folderId with
 * flag false. On success it posts SelectedImportNotifier to the UI thread.
 */
package com.meltevel.gallerylock;

import com.meltevel.gallerylock.util.GalleryLockUtils;

class SelectedImportTask implements Runnable {

    final GalleryActivity activity;

    SelectedImportTask(GalleryActivity activity) {
        this.activity = activity;
    }


    public final void run() {
        try {
            GalleryLockUtils.importFileIntoVault(this.activity, this.activity.capturedPhotoPath, this.activity.folderId, false);
            this.activity.runOnUiThread(new SelectedImportNotifier(this));
        }
        catch (Exception e) {
            e.printStackTrace();

            try {
                // Failure path: hideHandler, when present, gets empty message 2 after 100 ms; an
                // exception from sending it is only printed.
                if (this.activity.hideHandler != null) {
                    this.activity.hideHandler.sendEmptyMessageDelayed(2, 100L);
                }
            }
            catch (Exception de) {
                de.printStackTrace();
            }
        }

    }

}
