/*
 * Dialog button listener with an empty constructor. Any button it is attached to dismisses the
 * dialog.
 */
package com.meltevel.gallerylock.util;

import android.content.DialogInterface;

final class DismissSimpleListener   implements DialogInterface.OnClickListener {
    DismissSimpleListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
