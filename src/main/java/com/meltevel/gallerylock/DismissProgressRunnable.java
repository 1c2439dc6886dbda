package com.meltevel.gallerylock;

/**
 * Runnable implementation for dismissing the listing popup window.
 *
 */
final class DismissProgressRunnable implements Runnable {
    final GalleryActivity activity;

    /**
     * Constructor
     * @param activity
     */
    DismissProgressRunnable(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Closes listingModePopup, which must already exist when this runs.
        activity.listingModePopup.dismiss();
    }
}
