/*
 * Dialog button handler that interrupts activity.refreshThread when one is set; when no thread is
 * set, the click does nothing.
 */
package com.meltevel.gallerylock;

import android.content.DialogInterface;

final class InterruptThreadClickListener implements
    DialogInterface.OnClickListener {
    final FolderActivity activity;

    InterruptThreadClickListener(FolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.refreshThread != null) {
            activity.refreshThread.interrupt();
        }
    }

}
