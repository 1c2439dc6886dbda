/*
 * Opens the activity's sort popup whenever the attached view is clicked, without examining the
 * view.
 */
package com.meltevel.gallerylock;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener {
    final GalleryActivity activity;

    ToggleClickListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.showSortPopup();
    }
}
