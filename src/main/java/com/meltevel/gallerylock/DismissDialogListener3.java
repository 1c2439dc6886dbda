/*
 * Button handler used with SdPathChangeListener that only dismisses the SD path dialog and saves
 * nothing.
 */
package com.meltevel.gallerylock;

import android.content.DialogInterface;

final class DismissDialogListener3 implements DialogInterface.OnClickListener {
    DismissDialogListener3(SdPathChangeListener owner) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
