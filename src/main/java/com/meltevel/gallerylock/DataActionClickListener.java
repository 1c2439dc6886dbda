/*
 * Preference click hook that holds only the settings activity; a click calls openAppLockLiteMarket
 * with the Application object and returns false, so the click is not consumed.
 */
package com.meltevel.gallerylock;

import android.preference.Preference;

import com.meltevel.gallerylock.util.GalleryLockUtils;

/**
 * Opens the AppLock Lite market page with the application context.
 */
final class DataActionClickListener implements Preference.OnPreferenceClickListener {
    final SettingsActivity activity;

    DataActionClickListener(SettingsActivity settingsactivity) {
        activity = settingsactivity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        GalleryLockUtils.openAppLockLiteMarket(activity.getApplication());
        return false;
    }
}
