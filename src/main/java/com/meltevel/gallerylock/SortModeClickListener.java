/*
 * Handles a click by calling rotateSelected on the held gallery activity, whichever view was
 * clicked.
 */
package com.meltevel.gallerylock;

import android.view.View;

final class SortModeClickListener implements View.OnClickListener {
    /**
     * Set once at construction, and the only object the click acts on.
     */
    final GalleryActivity activity;

    SortModeClickListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Passes 0. FilterModeClickListener calls the same method with 1.
        activity.rotateSelected(0);
    }
}
