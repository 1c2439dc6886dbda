/*
 * Preference click that starts a zip backup through DialogFactory and keeps the returned thread in
 * searchThread, where the interrupt listeners can reach it.
 */
package com.meltevel.gallerylock;

import android.preference.Preference;

import com.meltevel.gallerylock.util.DialogFactory;

final class PatternLockPreferenceClickListener implements Preference.OnPreferenceClickListener {
    private final SettingsActivity activity;

    PatternLockPreferenceClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        activity.searchThread = DialogFactory.startZipBackup(activity, null, activity.backupHandler, activity.backup2Handler);
        return false;
    }
}
