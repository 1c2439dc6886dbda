/*
 * Restarts FolderActivity with the extra "action" set to "showUpdateLog". NEW_TASK together with
 * CLEAR_TOP brings an existing FolderActivity to the top and clears the activities above it.
 */
package com.meltevel.gallerylock;

import android.content.Intent;

final class ShowUpdateLogRunnable implements Runnable {

    final FolderRefreshTask task;
    ShowUpdateLogRunnable(FolderRefreshTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Intent intent = new Intent(task.activity, FolderActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("action", "showUpdateLog");
        task.activity.startActivity(intent);
    }

}
