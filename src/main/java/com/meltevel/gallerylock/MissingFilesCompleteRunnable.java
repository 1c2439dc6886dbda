/*
 * UI-thread step that MissingFilesWorker posts after the count and the media scan finish: it shows
 * the completion toast and removes dialog 34, printing any exception instead of throwing it.
 */
package com.meltevel.gallerylock;

import android.widget.Toast;

final class MissingFilesCompleteRunnable implements Runnable {
    private final MissingFilesWorker owner;

    MissingFilesCompleteRunnable(MissingFilesWorker owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        try {
            Toast.makeText(owner.owner.activity, owner.owner.activity.getResources().getString(R.string.msg_find_missing_complete), Toast.LENGTH_SHORT).show();
            owner.owner.activity.removeDialog(34);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
