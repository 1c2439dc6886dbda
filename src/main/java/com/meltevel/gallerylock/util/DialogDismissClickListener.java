/*
 * Click listener holding one Dialog and dismissing it on every click, ignoring the clicked view.
 */
package com.meltevel.gallerylock.util;

import android.app.Dialog;
import android.view.View;

final class DialogDismissClickListener implements View.OnClickListener {

    final Dialog dialog;

    DialogDismissClickListener(final Dialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public final void onClick(final View v) {
        this.dialog.dismiss();
    }
}
