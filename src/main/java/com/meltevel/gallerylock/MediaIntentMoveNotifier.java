/*
 * Runs on the UI thread after MediaIntentMoveTask succeeds. It sets this folder's filter to
 * FILTER_ALL, refreshes the sort icon, reloads the items and shows the add-ok2 toast.
 */
package com.meltevel.gallerylock;

import android.widget.Toast;

class MediaIntentMoveNotifier implements Runnable {

    private final MediaIntentMoveTask task;

    MediaIntentMoveNotifier(MediaIntentMoveTask task) {
        this.task = task;
    }


    public final void run() {
        // The filter reset comes before reloadItems so the reload sees it.
        this.task.activity.appPrefs.setFilterBy(this.task.activity.folderId, "FILTER_ALL");
        this.task.activity.updateSortIcon();

        this.task.activity.reloadItems();
        Toast.makeText(this.task.activity.getApplicationContext(), this.task.activity.getResources().getString(R.string.msg_gallery_add_ok2), Toast.LENGTH_SHORT).show();
    }

}
