/*
 * Click listener that dismisses the Dialog it was built with, whichever view was clicked.
 */
package com.meltevel.gallerylock.util;

import android.app.Dialog;
import android.view.View;

final class DialogCancelClickListener implements View.OnClickListener {

    final Dialog dialog;

    DialogCancelClickListener(final Dialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public final void onClick(final View v) {
        this.dialog.dismiss();
    }
}
