/*
 * Negative-button listener for the prefix-delete confirmation from ConfirmDeleteDialogTask. It
 * dismisses the dialog and leaves all files untouched.
 */
package com.meltevel.gallerylock.util;

import android.content.DialogInterface;

final class CancelDeleteListener  implements DialogInterface.OnClickListener {
    final ConfirmDeleteDialogTask owner;

    CancelDeleteListener(ConfirmDeleteDialogTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
