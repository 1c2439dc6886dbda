package com.meltevel.gallerylock;

import com.meltevel.gallerylock.util.ResultCallback2;

final class RefreshListener implements ResultCallback2 {
    final GalleryActivity activity;

    RefreshListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDone() {
        // Marks the settings as refreshed when the ResultCallback2 callback fires.
        activity.appPrefs.markRefreshed();
    }
}
