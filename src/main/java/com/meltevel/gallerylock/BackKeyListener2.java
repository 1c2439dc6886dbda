package com.meltevel.gallerylock;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Event Listener that finishes the activity when back is pressed on a dialog
 *
 */
final class BackKeyListener2 implements DialogInterface.OnKeyListener {
    final GalleryActivity activity;

    /**
     * Constructor
     */
    BackKeyListener2(GalleryActivity activity) {
        this.activity = activity;
    }

    /**
     * Event handler
     */
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Finishes on every back key event, whether down or up. Returning false also leaves the
        // event to the dialog's default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) activity.finish();
        return false;
    }
}
