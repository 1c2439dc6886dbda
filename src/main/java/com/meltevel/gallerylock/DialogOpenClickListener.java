/*
 * Preference click hook that asks the settings activity for its managed dialog 31 and returns
 * false, so the click is not consumed.
 */
package com.meltevel.gallerylock;

import android.preference.Preference;

/**
 * Shows dialog 31 when the preference is clicked.
 */
final class DialogOpenClickListener implements Preference.OnPreferenceClickListener {
    final SettingsActivity activity;

    DialogOpenClickListener(SettingsActivity settingsactivity) {
        activity = settingsactivity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        activity.showDialog(31);
        return false;
    }
}
