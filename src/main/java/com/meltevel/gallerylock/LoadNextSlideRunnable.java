/*
 * Preloads the drawable two positions past the current slide into preloadedDrawable and records
 * that index in randomPosition, so SlidePageChangeListener can clear it when that page is shown.
 */
package com.meltevel.gallerylock;

import com.meltevel.gallerylock.model.MediaItem;
import com.meltevel.gallerylock.util.Constants;

final class LoadNextSlideRunnable implements Runnable {
    private final SlideShowActivity activity;

    LoadNextSlideRunnable(SlideShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Needs an item at position + 2. With 5 items and position 2, index 4 is loaded; at
        // position 3 nothing happens.
        if (activity.items.size() > activity.position + 2) {
            activity.randomPosition = (activity.position + 2);
            String path = Constants.protectedPath + "/" + activity.items.get(activity.randomPosition).getFileName();
            activity.preloadedDrawable = activity.loadDrawable(activity.getApplicationContext(), path, "middle");
        }

    }
}
