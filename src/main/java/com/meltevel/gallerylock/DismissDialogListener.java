/*
 * Dialog button handler that closes managed dialog 24 on the activity, whatever button was
 * pressed; the which argument is ignored.
 */
package com.meltevel.gallerylock;

import android.content.DialogInterface;

/**
 * Event Listener that dismisses dialog 24
 *
 */
final class DismissDialogListener implements DialogInterface.OnClickListener {
    final GalleryActivity activity;

    /**
     * Constructor
     */
    DismissDialogListener(GalleryActivity activity) {
        this.activity = activity;
    }

    /**
     * Event handler
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.dismissDialog(24);
    }
}
