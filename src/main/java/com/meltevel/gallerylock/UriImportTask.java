/*
 * Worker that resolves the intent's data URI to a file path and imports that file into folder
 * activity.folderId with flag true. On success it posts UriImportNotifier to the UI thread.
 */
package com.meltevel.gallerylock;

import android.content.Intent;
import android.net.Uri;

import com.meltevel.gallerylock.util.GalleryLockUtils;

class UriImportTask implements Runnable {

    private final Intent intent;
    final GalleryActivity activity;

    UriImportTask(GalleryActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    public void run() {
        Uri uri = this.intent.getData();
        // This runs before the try, so only exceptions from the import itself reach the fallback
        // below.
        String filePath = GalleryLockUtils.getPathFromUri(this.activity, uri);

        try {
            GalleryLockUtils.importFileIntoVault(this.activity, filePath, this.activity.folderId, true);
            this.activity.runOnUiThread(new UriImportNotifier(this));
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
