/*
 * Dialog button handler that ignores which button was pressed and dismisses the activity's dialog
 * with id 71.
 */
package com.meltevel.gallerylock;

import android.content.DialogInterface;

class DismissDeleteDialogListener implements DialogInterface.OnClickListener {

    private final GalleryActivity activity;

    DismissDeleteDialogListener(GalleryActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        this.activity.dismissDialog(71);
    }

}
