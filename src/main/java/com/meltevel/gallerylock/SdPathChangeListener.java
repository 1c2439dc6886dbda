/*
 * Checks a new value for the path preference before anything is saved. A value with no slash, such
 * as "direct_enter", opens a dialog for typing a path, and its OK button goes to
 * SdPathConfirmListener with the inflated view. A path that differs from the stored SD root is
 * kept in sdRootPath, and dialog 32 is shown. Returning false means the framework never stores the
 * value itself.
 */
package com.meltevel.gallerylock;

import android.app.AlertDialog;
import android.preference.Preference;
import android.view.LayoutInflater;
import android.view.View;

final class SdPathChangeListener implements Preference.OnPreferenceChangeListener {
    final SettingsActivity activity;

    SdPathChangeListener(SettingsActivity settingsactivity) {
        activity = settingsactivity;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        if (("" + obj).indexOf("/") == -1) {
            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_enter_sd_path, null);
            AlertDialog alertDialog = (new android.app.AlertDialog.Builder(activity))
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setTitle(R.string.msg_enter_sd_path)
                    .setView(view)
                    .setPositiveButton(android.R.string.ok, new SdPathConfirmListener(this, view))
                    .setNegativeButton(android.R.string.cancel, new DismissDialogListener3(this)).create();
            alertDialog.show();
        } else
        if (!obj.equals(activity.settingsStore.getSdRoot())) {
            activity.sdRootPath = "" + obj;
            activity.showDialog(32);
        }
        return false;
    }
}
