/*
 * Dialog button handler that dismisses dialog 22, which ItemActionDialogListener rebuilds and
 * opens for option 3; the pressed button is ignored.
 */
package com.meltevel.gallerylock;

import android.content.DialogInterface;

class DismissRenameDialogListener implements DialogInterface.OnClickListener {

    private final GalleryActivity activity;

    DismissRenameDialogListener(GalleryActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        this.activity.dismissDialog(22);
    }

}
