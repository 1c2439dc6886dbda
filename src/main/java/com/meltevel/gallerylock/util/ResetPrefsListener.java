/*
 * Dialog button handler that closes the dialog and writes one settings flag, ignoring which button
 * was pressed.
 */
package com.meltevel.gallerylock.util;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Dismisses the dialog, then marks the poll as never shown.
 */
final class ResetPrefsListener implements DialogInterface.OnClickListener {
    final Activity activity;

    ResetPrefsListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
        // A new store is built from the activity on each click.
        SettingsStore settings = new SettingsStore(activity);
        settings.setPollNeverShown();
    }
}
