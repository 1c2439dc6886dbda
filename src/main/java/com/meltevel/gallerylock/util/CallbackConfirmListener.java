/*
 * Dialog button listener that passes control to a ResultCallback2 when one was given, and
 * otherwise just dismisses the dialog.
 */
package com.meltevel.gallerylock.util;

import android.content.DialogInterface;

final class CallbackConfirmListener implements DialogInterface.OnClickListener {
    final ResultCallback2 callback;

    CallbackConfirmListener(ResultCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // When a callback is set, the dialog is not dismissed here; that is left to onDone.
        if (callback != null) {
            callback.onDone();
        } else {
            dialog.dismiss();
        }
    }
}
