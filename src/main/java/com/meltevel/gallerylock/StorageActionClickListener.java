/*
 * Preference click hook that holds only the settings activity; a click hands the Application
 * object to GalleryLockUtils.scanMediaFiles and returns false, so the click is not consumed.
 */
package com.meltevel.gallerylock;

import android.preference.Preference;

import com.meltevel.gallerylock.util.GalleryLockUtils;

/**
 * Starts a media scan with the application context.
 */
final class StorageActionClickListener implements Preference.OnPreferenceClickListener {
    final SettingsActivity activity;

    StorageActionClickListener(SettingsActivity settingsactivity) {
        activity = settingsactivity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        GalleryLockUtils.scanMediaFiles(activity.getApplication());
        return false;
    }
}
