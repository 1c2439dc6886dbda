/*
 * Dialog key listener that finishes the gallery activity when the back key reaches the dialog; it
 * returns false in every case, so the key is not consumed and the dialog's own handling still
 * runs.
 */
package com.meltevel.gallerylock;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {

    private final GalleryActivity activity;

    BackKeyListener(GalleryActivity activity) {
        this.activity = activity;
    }


    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.activity.finish();
        }

        return false;
    }
}
