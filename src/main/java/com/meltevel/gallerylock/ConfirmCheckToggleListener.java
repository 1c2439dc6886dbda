/*
 * Keeps a checkbox preference from being switched on directly: checking it opens dialog 96
 * instead, while unchecking clears the box at once.
 */
package com.meltevel.gallerylock;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

final class ConfirmCheckToggleListener implements Preference.OnPreferenceChangeListener {
    final SettingsActivity activity;
    final CheckBoxPreference preference;

    ConfirmCheckToggleListener(SettingsActivity settingsactivity, CheckBoxPreference checkboxpreference) {
        activity = settingsactivity;
        preference = checkboxpreference;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference1, Object obj) {
        // A null value becomes the text "null", which parses as false, so it unchecks.
        boolean flag = Boolean.parseBoolean("" + obj);
        if (flag)
            activity.showDialog(96);
        else
            preference.setChecked(false);
        // False stops the framework from saving the new value; in this method only setChecked
        // changes the box.
        return false;
    }
}
