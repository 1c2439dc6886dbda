/*
 * Closes the backup-complete dialog when its OK button is pressed. The parent task is kept but
 * never used by onClick.
 */
package com.meltevel.gallerylock.util;

import android.content.DialogInterface;

final class BackupCompleteOkListener implements DialogInterface.OnClickListener {
    final ShowBackupCompleteTask parent;

    BackupCompleteOkListener(ShowBackupCompleteTask parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
