/*
 * Dialog button handler that interrupts the activity's searchThread when one has been started; the
 * null check covers a click before any worker exists.
 */
package com.meltevel.gallerylock;

import android.content.DialogInterface;

final class InterruptWorkerCancelListener implements DialogInterface.OnClickListener {
    private final SettingsActivity activity;

    InterruptWorkerCancelListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (activity.searchThread != null) {
            activity.searchThread.interrupt();
        }
    }
}
