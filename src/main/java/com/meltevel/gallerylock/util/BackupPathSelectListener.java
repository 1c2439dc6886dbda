/*
 * Click handler for a storage radio button that chooses the backup location. The button's label is
 * taken as the root path. It updates the visible summary and records the choice in the shared
 * settings map.
 */
package com.meltevel.gallerylock.util;

import android.app.Activity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.meltevel.gallerylock.R;

import java.util.HashMap;

final class BackupPathSelectListener implements View.OnClickListener {
    final Activity activity;
    final TextView pathView;
    final HashMap settingsMap;

    BackupPathSelectListener(Activity activity, TextView pathView,
            HashMap settingsMap) {
        this.activity = activity;
        this.pathView = pathView;
        this.settingsMap = settingsMap;
    }

    @Override
    public final void onClick(View view) {
        RadioButton sdButton = (RadioButton) view;
        String path = sdButton.getText().toString();
        // Every "@" in the summary is replaced, so a label of "/mnt/sdcard" becomes
        // "/mnt/sdcard/GalleryLockBackup" in the shown text.
        String backupStr = activity.getResources().getString(
                R.string.pref_backup_summary2).replace("@",
                path + "/GalleryLockBackup");
        pathView.setText(backupStr);
        // Only the bare root is stored under "sdPath", the key BackupTask reads; the
        // "/GalleryLockBackup" suffix exists only in the displayed text.
        settingsMap.put("sdPath", path);
    }
}
