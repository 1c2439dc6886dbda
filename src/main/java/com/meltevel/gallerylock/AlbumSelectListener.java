package com.meltevel.gallerylock;

import android.content.DialogInterface;

/**
 * Event Listener that stores the folder picked in the dialog
 *
 */
final class AlbumSelectListener implements DialogInterface.OnClickListener {
    final GalleryActivity activity;

    /**
     * Constructor
     */
    AlbumSelectListener(GalleryActivity activity) {
        this.activity = activity;
    }

    /**
     * Event handler
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Records only the chosen folder id. Nothing is moved here.
        activity.sortOrder = activity.folderIds[which];
    }
}
