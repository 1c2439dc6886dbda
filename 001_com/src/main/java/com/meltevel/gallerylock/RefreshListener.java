package com.meltevel.gallerylock;

import com.meltevel.gallerylock.util.OnDoneListener;

final class RefreshListener implements OnDoneListener {
    final GalleryActivity activity;

    RefreshListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDone() {
        // Marks the settings as refreshed when the OnDoneListener callback fires.
        activity.settings.markRefreshed();
    }
}
