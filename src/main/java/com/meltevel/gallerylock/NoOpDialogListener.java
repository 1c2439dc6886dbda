/*
 * Dialog button handler that does nothing itself; an AlertDialog button click still dismisses the
 * dialog, since that happens outside this listener.
 */
package com.meltevel.gallerylock;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener {
    NoOpDialogListener(SettingsActivity activity) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
