/*
 * Cancel button of the manual MP3 path dialog: it only dismisses the dialog and leaves the stored
 * path unchanged.
 */
package com.meltevel.gallerylock;

import android.content.DialogInterface;

final class CancelDismissListener implements DialogInterface.OnClickListener {

    CancelDismissListener(Mp3PathPreferenceListener owner) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
