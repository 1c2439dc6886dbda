/*
 * Dismisses the activity's managed dialog with id 1 when the button is pressed. Nothing else is
 * done.
 */
package com.meltevel.gallerylock.util;

import android.app.Activity;
import android.content.DialogInterface;

final class DismissDialogListener2 implements DialogInterface.OnClickListener {
    final Activity activity;

    DismissDialogListener2(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        activity.dismissDialog(1);
    }
}
