package com.meltevel.gallerylock;

import com.meltevel.gallerylock.util.ResultCallback2;

final class RefreshListener implements ResultCallback2 {
    final GalleryActivity activity;

    RefreshListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDone() {
        // Records that the rating prompt was shown when the ResultCallback2 callback fires.
        activity.appPrefs.setRatingPromptShown();
    }
}
