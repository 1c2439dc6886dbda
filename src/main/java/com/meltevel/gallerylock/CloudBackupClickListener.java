/*
 * Gates the cloud screen on connectivity: a settings preference click checks the network, then
 * either shows a centered error toast or starts the cloud startup activity through CloudUtils.
 */
package com.meltevel.gallerylock;

import android.preference.Preference;

import com.meltevel.gallerylock.cloud.CloudUtils;
import com.meltevel.gallerylock.util.GalleryLockUtils;

/**
 * Opens the cloud feature when a network connection is available,
 * otherwise shows a network error.
 */

final class CloudBackupClickListener implements Preference.OnPreferenceClickListener {
    final SettingsActivity activity;

    CloudBackupClickListener(SettingsActivity settingsactivity) {
        activity = settingsactivity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Both branches return false, so the click is never reported as consumed and the
        // preference's own default handling still runs.
        if (!GalleryLockUtils.isNetworkAvailable(activity)) {
            GalleryLockUtils.showCenterToast(activity, R.string.msg_err_network);
            return false;
        } else {
            CloudUtils.startCloudStartupActivity(activity);
            return false;
        }
    }
}
