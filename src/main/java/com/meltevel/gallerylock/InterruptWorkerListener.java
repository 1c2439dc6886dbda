/*
 * Interrupts searchThread when the button is pressed; whether the work actually stops depends on
 * that thread checking its interrupt status.
 */
package com.meltevel.gallerylock;

import android.content.DialogInterface;

final class InterruptWorkerListener implements DialogInterface.OnClickListener {
    private final SettingsActivity activity;

    InterruptWorkerListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (activity.searchThread != null) {
            activity.searchThread.interrupt();
        }
    }
}
