/*
 * Change listener for the MP3 path preference. The value direct_enter opens a dialog for typing a
 * path, with Mp3PathOkListener and CancelDismissListener as its buttons. Any other value that
 * differs from the stored path triggers a MusicService rescan. rescan is shared with
 * Mp3PathOkListener, which calls it after saving a typed path.
 */
package com.meltevel.gallerylock;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.preference.Preference;
import android.view.LayoutInflater;
import android.view.View;

import com.meltevel.gallerylock.service.MusicService;

final class Mp3PathPreferenceListener implements Preference.OnPreferenceChangeListener {
    final SettingsActivity activity;

    Mp3PathPreferenceListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // Returning false rejects the change, so direct_enter is never saved as the value, and
        // choosing the current path again is rejected too; only a new listed path returns true.
        boolean flag = false;
        if ("direct_enter".equals(newValue)) {
            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_enter_mp3_path, null);
            (new AlertDialog.Builder(activity))
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setTitle(R.string.pref_mp3_path)
                    .setView(view)
                    .setPositiveButton(android.R.string.ok, new Mp3PathOkListener(this, view))
                    .setNegativeButton(android.R.string.cancel, new CancelDismissListener(this))
                    .create()
                    .show();
        } else if (!newValue.equals(activity.settingsStore.getMp3Path())) {
            rescan();
            flag = true;
        }
        return flag;
    }

    /** Tells MusicService to rescan the music folder. */
    final void rescan() {
        Context c = activity;
        Intent intent = new Intent(c, MusicService.class);
        // The service receives the request as the action extra with value 6.
        intent.putExtra("action", 6);
        c.startService(intent);
    }
}
