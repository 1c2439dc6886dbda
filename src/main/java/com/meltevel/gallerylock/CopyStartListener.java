package com.meltevel.gallerylock;

import android.content.DialogInterface;

/**
 * Event Listener that runs MediaCopyRunnable on a new thread
 *
 */
final class CopyStartListener implements DialogInterface.OnClickListener {
    final GalleryActivity activity;

    /**
     * Constructor
     */
    CopyStartListener(GalleryActivity activity) {
        this.activity = activity;
    }

    /**
     * Event handler
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Runs the copy off the UI thread. Each click starts a separate thread.
        new Thread(new MediaCopyRunnable(this)).start();
    }
}
