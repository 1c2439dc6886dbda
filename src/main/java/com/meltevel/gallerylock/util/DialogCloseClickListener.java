/*
 * Click listener that dismisses its stored Dialog when any view it is attached to is clicked.
 */
package com.meltevel.gallerylock.util;

import android.app.Dialog;
import android.view.View;

final class DialogCloseClickListener implements View.OnClickListener {

    final Dialog dialog;

    DialogCloseClickListener(final Dialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public final void onClick(final View v) {
        this.dialog.dismiss();
    }
}
