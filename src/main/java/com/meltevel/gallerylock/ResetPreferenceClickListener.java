/*
 * Preference click that runs SettingsActivity.resetPreference and returns false, so the
 * preference's default click handling still takes place.
 */
package com.meltevel.gallerylock;

import android.preference.Preference;

final class ResetPreferenceClickListener implements Preference.OnPreferenceClickListener {
    private final SettingsActivity activity;

    ResetPreferenceClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsActivity.resetPreference(activity);
        return false;
    }
}
