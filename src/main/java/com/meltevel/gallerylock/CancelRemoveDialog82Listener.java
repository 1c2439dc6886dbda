/*
 * When dialog 82 is cancelled, removes it from the activity, so the next showDialog(82) builds it
 * afresh instead of reusing the old instance.
 */
package com.meltevel.gallerylock;

import android.content.DialogInterface;

final class CancelRemoveDialog82Listener implements DialogInterface.OnCancelListener {
    private final SettingsActivity activity;

    CancelRemoveDialog82Listener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.removeDialog(82);
    }
}
