/*
 * Preference click that calls SettingsActivity.handleSecondaryPreference and returns false, so the
 * default click handling continues.
 */
package com.meltevel.gallerylock;

import android.preference.Preference;

final class SecondaryPreferenceClickListener implements Preference.OnPreferenceClickListener {
    private final SettingsActivity activity;

    SecondaryPreferenceClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        preference.getContext();
        SettingsActivity.handleSecondaryPreference(activity);
        return false;
    }
}
