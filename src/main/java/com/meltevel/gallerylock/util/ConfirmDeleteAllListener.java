/*
 * Positive-button listener for ConfirmDeleteAllTask. It deletes every plain file directly inside
 * Constants.watchdogPath, skips subdirectories, and then notifies the task's callback.
 */
package com.meltevel.gallerylock.util;

import android.content.DialogInterface;

import java.io.File;

final class ConfirmDeleteAllListener implements DialogInterface.OnClickListener {
    final ConfirmDeleteAllTask owner;

    ConfirmDeleteAllListener(ConfirmDeleteAllTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        File cachePath = new File(Constants.watchdogPath);
        File fileArray[] = cachePath.listFiles();
        // listFiles returns null when the path is missing or not a directory, and the empty array
        // then makes the loop do nothing.
        if (fileArray == null) {
            fileArray = new File[0];
        }
        for (File aF : fileArray) {
            if (aF.isFile()) {
                aF.delete();
            }
        }
        if (owner.callback != null) {
            owner.callback.onDone();
        }
    }
}
