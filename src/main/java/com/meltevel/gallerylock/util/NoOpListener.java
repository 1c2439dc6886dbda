/*
 * Button handler that does nothing; it only lets the click close the dialog.
 */
package com.meltevel.gallerylock.util;

import android.content.DialogInterface;

final class NoOpListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {

    }
}
