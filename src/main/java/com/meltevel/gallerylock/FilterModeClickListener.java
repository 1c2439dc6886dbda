/*
 * On any click, calls rotateSelected with the argument 1 on the activity; the clicked view is not
 * examined.
 */
package com.meltevel.gallerylock;

import android.view.View;

final class FilterModeClickListener implements View.OnClickListener {
    final GalleryActivity activity;

    FilterModeClickListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.rotateSelected(1);
    }
}
