/*
 * Dialog button handler that closes the activity's managed dialog 70 for any button pressed,
 * ignoring which button it was.
 */
package com.meltevel.gallerylock;

import android.content.DialogInterface;

/**
 * Event Listener that dismisses dialog 70
 *
 */
final class DismissProgressDialogListener implements DialogInterface.OnClickListener {
    final GalleryActivity activity;

    /**
     * Constructor
     */
    DismissProgressDialogListener(GalleryActivity activity) {
        this.activity = activity;
    }

    /**
     * Event handler
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.dismissDialog(70);
    }
}
