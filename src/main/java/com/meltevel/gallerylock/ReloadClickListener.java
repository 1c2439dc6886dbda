package com.meltevel.gallerylock;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
    final FolderActivity activity;

    ReloadClickListener(FolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Marks the grid-mode hint as never shown, then opens the listing mode popup.
        activity.appPrefs.setGridModeNeverShown();
        FolderActivity.showListingModePopup(activity);
    }

}
