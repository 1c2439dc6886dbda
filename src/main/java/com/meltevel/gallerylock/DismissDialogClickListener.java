/*
 * View click handler that dismisses the Dialog passed in at construction; the activity argument is
 * not stored.
 */
package com.meltevel.gallerylock;

import android.app.Dialog;
import android.view.View;

final class DismissDialogClickListener implements View.OnClickListener {
    private final Dialog dialog;

    DismissDialogClickListener(SettingsActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
