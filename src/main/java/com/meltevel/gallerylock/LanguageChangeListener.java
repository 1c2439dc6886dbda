/*
 * Toggles the settings activity between forced English and the user's own locale. When the
 * preference is turned on, it stores the current locale through SettingsStore before switching,
 * since saving after the switch would store English. When it is turned off, it builds a Locale
 * from the stored value, applies it to the activity's resources and then clears the stored value.
 */
package com.meltevel.gallerylock;

import android.content.Context;
import android.content.res.Configuration;
import android.preference.Preference;

import com.meltevel.gallerylock.util.SettingsStore;
import com.meltevel.gallerylock.util.GalleryLockUtils;

import java.util.Locale;

/**
 * Saves the current locale and changes it when the preference is turned on;
 * restores the saved locale when it is turned off.
 */
final class LanguageChangeListener implements Preference.OnPreferenceChangeListener {
    final SettingsActivity activity;

    LanguageChangeListener(SettingsActivity settingsactivity) {
        activity = settingsactivity;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        boolean flag = Boolean.parseBoolean("" + obj);
        SettingsStore appprefs = new SettingsStore((Context) activity);
        if (flag) {
            appprefs.saveOriginLocale(activity);
            GalleryLockUtils.setEnglishLocale(activity);
        } else {
            try {
                SettingsStore originPrefs = new SettingsStore((Context) activity);
                Configuration configuration = activity.getResources().getConfiguration();
                // If getOriginLocale yields null, the Locale constructor throws; the catch prints
                // the error and the stored value is still cleared below.
                configuration.locale = new Locale(originPrefs.getOriginLocale());
                activity.getResources().updateConfiguration(configuration, null);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            appprefs.clearOriginLocale();
        }
        // True lets the framework save the new checkbox value.
        return true;
    }
}
