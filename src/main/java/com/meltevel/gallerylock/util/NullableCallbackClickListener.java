/*
 * Dialog button listener that runs the callback when one was given and otherwise just dismisses.
 * With a callback, this listener does not dismiss the dialog, so the callback must close it if
 * needed.
 */
package com.meltevel.gallerylock.util;

import android.content.DialogInterface;

final class NullableCallbackClickListener implements DialogInterface.OnClickListener {

    final ResultCallback2 callback;

    NullableCallbackClickListener(final ResultCallback2 callback) {
        this.callback = callback;
    }


    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        if (this.callback != null) {
            this.callback.onDone();
        } else {
            dialog.dismiss();
        }
    }
}
