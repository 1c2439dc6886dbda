/*
 * Stateless listener that dismisses the dialog when its button is pressed.
 */
package com.meltevel.gallerylock.util;

import android.content.DialogInterface;

final class DismissWarningListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
