/*
 * Closes whichever dialog delivered the click, for any button.
 */
package com.meltevel.gallerylock.util;

import android.content.DialogInterface;

final class DismissOnClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
