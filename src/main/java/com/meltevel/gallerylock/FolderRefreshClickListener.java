/*
 * Dialog button handler that, for whichever button it is attached to, records through appPrefs
 * that the import prompt should not be shown again.
 */
package com.meltevel.gallerylock;

import android.content.DialogInterface;

final class FolderRefreshClickListener implements DialogInterface.OnClickListener {
    final FolderActivity activity;

    FolderRefreshClickListener(FolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.appPrefs.setImportNeverShown();
    }

}
