/*
 * Button handler for dialog 34: dismisses it, then removes it, so the activity discards the
 * managed dialog and rebuilds it on the next showDialog(34).
 */
package com.meltevel.gallerylock;

import android.content.DialogInterface;

final class DismissAndRemoveDialogListener implements DialogInterface.OnClickListener {
    private final SettingsActivity activity;

    DismissAndRemoveDialogListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.dismissDialog(34);
        activity.removeDialog(34);
    }
}
