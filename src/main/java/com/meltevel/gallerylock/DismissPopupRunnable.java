package com.meltevel.gallerylock;

/**
 * Runnable implementation for dismissing the sort popup window.
 *
 */
final class DismissPopupRunnable implements Runnable {
    final GalleryActivity activity;

    /**
     * Constructor
     */
    DismissPopupRunnable(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Closes sortPopup, the popup that also holds the filter check boxes.
        activity.sortPopup.dismiss();
    }
}
