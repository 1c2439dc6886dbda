/*
 * Change listener for the pattern lock switch: turning it on while no pattern is saved opens
 * ChooseLockPatternExampleActivity, so a pattern can be drawn.
 */
package com.meltevel.gallerylock;

import android.content.Intent;
import android.preference.Preference;

import com.meltevel.gallerylock.ChooseLockPatternExampleActivity;
import com.meltevel.gallerylock.pattern.PatternChecker;

final class PatternLockPreferenceChangeListener implements Preference.OnPreferenceChangeListener {
    private final SettingsActivity activity;
    private final PatternChecker patternChecker;

    PatternLockPreferenceChangeListener(SettingsActivity activity, PatternChecker checker) {
        this.activity = activity;
        patternChecker = checker;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // Concatenating with the empty string handles a Boolean or a String value alike. The
        // change is accepted in every case, even before any pattern exists.
        if (("" + newValue).equals("true")) {
            if (!PatternChecker.isPatternSet()) {
                Intent intent = new Intent(preference.getContext(), ChooseLockPatternExampleActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        }
        return true;
    }
}
