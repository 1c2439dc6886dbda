/*
 * Opens the activity's listing-mode popup whenever the attached view is clicked; the clicked view
 * itself is not examined.
 */
package com.meltevel.gallerylock;

import android.view.View;

final class ActionClickListener4 implements View.OnClickListener {
    final GalleryActivity activity;

    ActionClickListener4(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.showListingModePopup();
    }
}
