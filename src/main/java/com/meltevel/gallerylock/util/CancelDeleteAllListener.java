/*
 * Negative-button listener for the delete-all confirmation built by ConfirmDeleteAllTask. It only
 * dismisses the dialog and deletes nothing.
 */
package com.meltevel.gallerylock.util;

import android.content.DialogInterface;

final class CancelDeleteAllListener implements DialogInterface.OnClickListener {
    final ConfirmDeleteAllTask owner;

    CancelDeleteAllListener(ConfirmDeleteAllTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
