package com.meltevel.gallerylock;

import android.view.View;

/**
 * Opens the more popup (move, rotate, delete) for the selection. An empty selection only shows
 * a toast.
 */
class DeleteSelectedListener implements View.OnClickListener {

    private final GalleryActivity activity;

    DeleteSelectedListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (this.activity.selectedItems.size() == 0) {
            this.activity.showShortToast(R.string.msg_no_select);
        }
        else {
            this.activity.showMorePopup();
        }
    }

}
