package com.meltevel.gallerylock;

import android.preference.Preference;

/**
 * Starts a background thread that scans for folders and fills the path list.
 */
final class SdPathScanClickListener implements Preference.OnPreferenceClickListener {
    final SettingsActivity activity;
    SdPathScanClickListener(SettingsActivity settingsactivity) {
        activity = settingsactivity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        (new Thread(new SdPathScanRunnable(this))).start();
        return false;
    }
}
