/*
 * Click listener that, when its view is tapped, calls GalleryLockUtils.startWatchDog with the
 * FolderActivity it was built with.
 */
package com.meltevel.gallerylock;

import android.view.View;

import com.meltevel.gallerylock.util.GalleryLockUtils;

final class ActionClickListener3 implements View.OnClickListener {
    final FolderActivity activity;

    ActionClickListener3(FolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GalleryLockUtils.startWatchDog(activity);
    }

}
