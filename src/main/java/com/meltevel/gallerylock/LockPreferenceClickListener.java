package com.meltevel.gallerylock;

import android.preference.Preference;

import com.meltevel.gallerylock.util.DialogFactory;

final class LockPreferenceClickListener implements Preference.OnPreferenceClickListener {
    private final SettingsActivity activity;

    LockPreferenceClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Opens the recovery e-mail dialog. Returning false lets the preference's default click
        // handling continue.
        DialogFactory.showFindEmailDialog(activity);
        return false;
    }
}
