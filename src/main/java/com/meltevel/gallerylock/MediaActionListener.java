/*
 * Dialog button handler that hands the activity's current selectedItems map to processItems,
 * whichever button was pressed; which is ignored.
 */
package com.meltevel.gallerylock;

import android.content.DialogInterface;

/**
 * Event Listener that processes the selected items
 *
 */
final class MediaActionListener implements DialogInterface.OnClickListener {
    final GalleryActivity activity;

    /**
     * Constructor
     */
    MediaActionListener(GalleryActivity activity) {
        this.activity = activity;
    }

    /**
     * Event handler
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.processItems(activity.selectedItems);
    }
}
