/*
 * Handles a dialog button press by hiding the launcher icon for the stored activity and then
 * closing the dialog.
 */
package com.meltevel.gallerylock.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.preference.CheckBoxPreference;

/**
 * Calls hideLauncherIcon only when a preference was supplied. The dialog is dismissed either
 * way.
 */
final class DisableCheckBoxListener implements DialogInterface.OnClickListener {
    /**
     * Only its nullness matters here; the checkbox state is neither read nor changed.
     */
    final CheckBoxPreference preference;
    final Activity activity;

    DisableCheckBoxListener(CheckBoxPreference preference, Activity activity) {
        this.preference = preference;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        if (preference != null) {
            GalleryLockUtils.hideLauncherIcon(activity);
        }
        // Runs after hideLauncherIcon returns.
        dialoginterface.dismiss();
    }
}
