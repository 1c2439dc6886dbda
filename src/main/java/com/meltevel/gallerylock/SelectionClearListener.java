/*
 * Select-mode toggle button. It clears the selection and the busy flag, then enters or leaves
 * select mode depending on selectMode2 and redraws. It also sets the multi-mode flag in
 * preferences if it was not already set.
 */
package com.meltevel.gallerylock;

import android.view.View;

class SelectionClearListener implements View.OnClickListener {

    private final GalleryActivity activity;

    SelectionClearListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        this.activity.selectedItems.clear();
        // Clearing busy means the next select-all click selects everything rather than clearing.
        this.activity.busy = false;

        if (!this.activity.selectMode2) {
            this.activity.enterSelectMode();
        }
        else {
            this.activity.exitSelectMode();
        }

        this.activity.adapter.notifyDataSetChanged();

        if (!this.activity.appPrefs.isMultiModeNeverShown()) {
            this.activity.appPrefs.setMultiModeNeverShown();
        }
    }

}
