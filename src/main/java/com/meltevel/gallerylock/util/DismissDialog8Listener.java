/*
 * Dismisses the activity's managed dialog with id 8 when the button is pressed. Nothing else is
 * done.
 */
package com.meltevel.gallerylock.util;

import android.app.Activity;
import android.content.DialogInterface;

final class DismissDialog8Listener implements DialogInterface.OnClickListener {
    final Activity activity;

    DismissDialog8Listener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        activity.dismissDialog(8);
    }
}
