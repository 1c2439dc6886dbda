/*
 * Worker that moves images described by an intent into the vault folder activity.folderId, passing
 * the activity's hideHandler and the flags false and true. On success it posts
 * MediaIntentImportNotifier to the UI thread.
 */
package com.meltevel.gallerylock;

import android.content.Intent;

import com.meltevel.gallerylock.util.GalleryLockUtils;

class MediaIntentImportTask implements Runnable {

    final GalleryActivity activity;
    private final Intent intent;

    MediaIntentImportTask(GalleryActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    public void run() {
        try {

            GalleryLockUtils.moveImageIntoVault(this.activity, this.intent, this.activity.folderId, false, this.activity.hideHandler, true);
            this.activity.runOnUiThread(new MediaIntentImportNotifier(this));
        }
        catch (Exception e) {
            e.printStackTrace();

            // On failure dialog 4 is removed instead of notifying; this removal has its own catch,
            // so an exception from it is only printed.
            try {
                this.activity.removeDialog(4);
            }
            catch (Exception de) {
                de.printStackTrace();
            }

        }
    }

}
