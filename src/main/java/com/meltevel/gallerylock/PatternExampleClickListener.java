/*
 * Preference click that opens ChooseLockPatternExampleActivity as a new task and returns false, so
 * the preference's default click handling also runs.
 */
package com.meltevel.gallerylock;

import android.content.Intent;
import android.preference.Preference;

import com.meltevel.gallerylock.ChooseLockPatternExampleActivity;

final class PatternExampleClickListener implements Preference.OnPreferenceClickListener {
    private final SettingsActivity activity;

    PatternExampleClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent(preference.getContext(), ChooseLockPatternExampleActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        return false;
    }
}
