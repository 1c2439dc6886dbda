/*
 * Background task that counts missing files into missingCount, then posts ShowDialogRunnable to
 * the UI thread to show dialog 34, so the count is always set before the dialog appears.
 */
package com.meltevel.gallerylock;

import com.meltevel.gallerylock.util.GalleryLockUtils;

final class LoadSdPathRunnable implements Runnable {
    final SettingsActivity activity;

    LoadSdPathRunnable(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            activity.missingCount = GalleryLockUtils.countMissingFiles(activity, false, activity.ioHandler, activity.mainHandler);
            activity.runOnUiThread(new ShowDialogRunnable(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
