/*
 * Dialog button handler that interrupts activity.refreshThread if that field is non-null; when it
 * is null, the click has no effect.
 */
package com.meltevel.gallerylock;

import android.content.DialogInterface;

final class InterruptThreadDialogListener implements
    DialogInterface.OnClickListener {
    final FolderActivity activity;

    InterruptThreadDialogListener(FolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.refreshThread != null) {
            activity.refreshThread.interrupt();
        }
    }

}
