package com.meltevel.gallerylock;

import android.widget.Toast;

import com.meltevel.gallerylock.util.GalleryLockUtils;

/**
 * Runnable that reloads the items and shows a Toast after the recover operation is done
 *
 */
final class MediaRecoverDoneRunnable implements Runnable {
    final MediaRecoverRunnable task;

    /**
     * Constructor
     * @param task
     */
    MediaRecoverDoneRunnable(MediaRecoverRunnable task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.activity.reloadItems();
        // Rescans the media store only when the setting enables it. The reload above happens in
        // every case.
        if (task.activity.appPrefs.isAutoMediaScan())
            GalleryLockUtils.scanMediaFiles(task.activity.getApplication());

        // show completion toast
        if (task.map != null && task.map.size() > 1) {
            // The Toast shows only for more than one item. A single recovered item, or a null map,
            // shows none here.
            Toast.makeText(task.activity.getApplicationContext(),
                    task.activity.getResources().getString(R.string.msg_recover_complete), Toast.LENGTH_SHORT).show();
        }
    }
}
