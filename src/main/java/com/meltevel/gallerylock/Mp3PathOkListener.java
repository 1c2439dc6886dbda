/*
 * OK button of the manual MP3 path dialog: reads the typed path and, only if that path exists on
 * disk, stores it and asks MusicService to rescan.
 */
package com.meltevel.gallerylock;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;

final class Mp3PathOkListener implements DialogInterface.OnClickListener {
    private final Mp3PathPreferenceListener owner;
    private final View view;

    Mp3PathOkListener(Mp3PathPreferenceListener owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String file_path = "" + ((EditText) view.findViewById(R.id.edit_mp3_path)).getText();
        // If the path does not exist, an error toast appears and the stored MP3 path stays as it
        // was.
        if (!new File(file_path).exists()) {
            Toast.makeText(owner.activity.getApplicationContext(), owner.activity.getResources().getString(R.string.msg_enter_sd_path_err), Toast.LENGTH_LONG).show();
        } else {
            // Saved directly to settingsStore, then MusicService rescans as for listed choices.
            owner.activity.settingsStore.setMp3Path(file_path);
            owner.rescan();
        }

    }
}
