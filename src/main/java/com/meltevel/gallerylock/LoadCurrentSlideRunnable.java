package com.meltevel.gallerylock;

import com.meltevel.gallerylock.model.MediaItem;
import com.meltevel.gallerylock.util.Constants;

final class LoadCurrentSlideRunnable implements Runnable {
    private final SlideShowActivity activity;

    LoadCurrentSlideRunnable(SlideShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // randomPosition must be a valid index into items. Example: protectedPath "/d" and file
        // "a.jpg" give "/d/a.jpg".
        String path = Constants.protectedPath + "/" + activity.items.get(activity.randomPosition).getFileName();
        activity.preloadedDrawable = activity.loadDrawable(activity.getApplicationContext(), path, "middle");
    }
}
