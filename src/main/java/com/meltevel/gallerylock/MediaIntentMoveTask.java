/*
 * Worker that moves videos from an intent into the vault folder activity.folderId, passing
 * hideHandler and two false flags. On success it posts MediaIntentMoveNotifier to the UI thread.
 */
package com.meltevel.gallerylock;

import android.content.Intent;

import com.meltevel.gallerylock.util.GalleryLockUtils;

class MediaIntentMoveTask implements Runnable {

    final GalleryActivity activity;
    private final Intent intent;

    MediaIntentMoveTask(GalleryActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    public void run() {
        try {
            GalleryLockUtils.moveVideoIntoVault(this.activity, this.intent, this.activity.folderId,
                    false, this.activity.hideHandler, false);
            this.activity.runOnUiThread(new MediaIntentMoveNotifier(this));

        }
        catch (Exception e) {
            e.printStackTrace();

            try {
                // On failure hideHandler, if present, gets empty message 2 after 100 ms instead of
                // the notifier; the inner catch keeps this step from throwing out of run.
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
