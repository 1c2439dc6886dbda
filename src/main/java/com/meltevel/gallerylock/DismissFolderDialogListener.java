/*
 * Dialog button handler that dismisses dialog 5, the one ItemActionDialogListener opens for option
 * 2; the pressed button is ignored.
 */
package com.meltevel.gallerylock;

import android.content.DialogInterface;

class DismissFolderDialogListener implements DialogInterface.OnClickListener {

    private final GalleryActivity activity;

    DismissFolderDialogListener(GalleryActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        this.activity.dismissDialog(5);
    }

}
