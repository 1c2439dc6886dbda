/*
 * Switches the gallery layout to match the clicked listing-mode checkbox, then saves that view's
 * tag as the folder's listing mode and schedules a delayed update.
 */
package com.meltevel.gallerylock;

import android.view.View;

final class ListingModeClickListener implements View.OnClickListener {
    final GalleryActivity activity;

    ListingModeClickListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.btn_listing_default_chk) {
            activity.showDefaultGridLayout();
        } else if (view.getId() == R.id.btn_listing_list_chk) {
            activity.showListLayout();
        } else if (view.getId() == R.id.btn_listing_grid_chk) {
            activity.showBlackGridLayout();
        }
        // GalleryAdapter compares this saved value with "grid", "list" and "black_grid" to pick an
        // item layout.
        activity.appPrefs.setListingMode(activity.folderId, view.getTag().toString());
        activity.postDelayedUpdate();
    }
}
