package com.meltevel.gallerylock;

import android.view.View;

import com.meltevel.gallerylock.util.GalleryLockUtils;

final class LockClickListener implements View.OnClickListener {
    final FolderActivity activity;

    LockClickListener(FolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The flag is set before openAppLockLiteMarket is called with the application context.
        activity.appPrefs.setTmpDeleteThirtySixFlag();
        GalleryLockUtils.openAppLockLiteMarket(activity.getApplication());
    }

}
