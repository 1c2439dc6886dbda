/*
 * Preference click hook that holds only the settings activity; a click hands the Application
 * object to GalleryLockUtils.startWatchDog and returns false, so the click is not consumed.
 */
package com.meltevel.gallerylock;

import android.preference.Preference;

import com.meltevel.gallerylock.util.GalleryLockUtils;

/**
 * Opens the WatchDog screen with the application context.
 */
final class DataResetClickListener implements Preference.OnPreferenceClickListener {
    final SettingsActivity activity;

    DataResetClickListener(SettingsActivity settingsactivity) {
        activity = settingsactivity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        GalleryLockUtils.startWatchDog(activity.getApplication());
        return false;
    }
}
