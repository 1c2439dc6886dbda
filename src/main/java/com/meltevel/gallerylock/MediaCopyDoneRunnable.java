package com.meltevel.gallerylock;

import android.widget.Toast;

/**
 * Runnable that reloads the items and shows a Toast after MediaCopyRunnable is done
 *
 */
final class MediaCopyDoneRunnable implements Runnable {
    final MediaCopyRunnable task;

    /**
     * Constructor
     * @param task
     */
    MediaCopyDoneRunnable(MediaCopyRunnable task) {
        this.task = task;
    }

    @Override
    public final void run() {
        // Items are reloaded before the Toast, so the list already shows the new folder state.
        task.starter.activity.reloadItems();
        task.starter.activity.exitSelectMode();
        Toast.makeText(task.starter.activity.getApplicationContext(),
                task.starter.activity.getResources().getString(R.string.msg_media_folder_change_complete), Toast.LENGTH_SHORT).show();
    }
}
