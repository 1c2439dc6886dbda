/*
 * OK button of the SD path dialog: checks the typed directory and, if it is usable and differs
 * from the current SD root, stores it in sdRootPath and shows dialog 32.
 */
package com.meltevel.gallerylock;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.meltevel.gallerylock.util.GalleryLockUtils;

import java.io.File;

final class SdPathConfirmListener implements DialogInterface.OnClickListener {
    private final SdPathChangeListener owner;
    private final View view;

    SdPathConfirmListener(SdPathChangeListener owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        String file_path = "" + ((EditText) view.findViewById(R.id.edit_sd_path)).getText();
        File dir = new File(file_path);
        // The path must exist and pass canCreateDirectory; otherwise an error toast appears and
        // nothing is stored.
        if (!dir.exists() || !GalleryLockUtils.canCreateDirectory(dir.getAbsolutePath())) {
            Toast.makeText(owner.activity.getApplicationContext(), owner.activity.getResources().getString(R.string.msg_enter_sd_path_err), Toast.LENGTH_LONG).show();
        } else if (!file_path.equals(owner.activity.settingsStore.getSdRoot())) {
            owner.activity.sdRootPath = ("" + file_path);
            owner.activity.showDialog(32);
        }

    }
}
