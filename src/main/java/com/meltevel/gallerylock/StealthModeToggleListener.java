/*
 * Handles the stealth-mode checkbox in the settings screen: the on case is left to the activity's
 * dialog, and the off case restores the MainActivity component, shows a notice and unchecks the
 * box by hand.
 */
package com.meltevel.gallerylock;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.widget.Toast;

/**
 * Turning on opens dialog 8. Turning off re-enables MainActivity and unchecks the box. Always
 * returns false, so the box changes only through this code.
 */
final class StealthModeToggleListener implements Preference.OnPreferenceChangeListener {
    final SettingsActivity activity;
    /**
     * Kept so the box can be unchecked directly, since returning false stops the preference from
     * storing the new value itself.
     */
    final CheckBoxPreference preference;

    StealthModeToggleListener(SettingsActivity settingsactivity, CheckBoxPreference checkboxpreference) {
        activity = settingsactivity;
        preference = checkboxpreference;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference1, Object obj) {
        // Parsed as text, so Boolean true and "true" in any case count as on, and anything else,
        // null included, counts as off.
        boolean flag = Boolean.parseBoolean("" + obj);
        if (flag)
            activity.showDialog(8);
        else {
            if (!activity.settingsStore.getConfigBooleanValue29())
                activity.settingsStore.setTmpDeleteThirtyThreeFlag(false);
            Context context = activity.getApplicationContext();
            ComponentName componentname = new ComponentName(context.getPackageName(), MainActivity.class.getName());
            // DONT_KILL_APP keeps the app's process running while the component state changes.
            context.getPackageManager().setComponentEnabledSetting(componentname,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
            Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.msg_disable_stealth_mode), Toast.LENGTH_LONG).show();
            preference.setChecked(false);
        }
        return false;
    }
}
