/*
 * Reads the SlideShowActivity's currentItem when the task runs, not when it is built, so the
 * target name follows whichever item is current at that moment.
 */
package com.meltevel.gallerylock;

import com.meltevel.gallerylock.util.GalleryLockUtils;
import com.meltevel.gallerylock.util.ImageUtils;

import java.io.FileNotFoundException;

/**
 * Saves the image at sourcePath beside the current item with a .glk extension, then calls
 * removeFromImageCache.
 */
final class SaveSlideRunnable implements Runnable {
    private final SlideShowActivity activity;
    private final String sourcePath;

    SaveSlideRunnable(SlideShowActivity activity, String result) {
        this.activity = activity;
        sourcePath = result;
    }

    @Override
    public final void run() {
        String filePath = activity.currentItem.getFileName();
        // The extension after the last dot is replaced: a.jpg becomes a.glk. The name needs a dot,
        // because lastIndexOf returns -1 without one and substring then throws.
        int dotIdx = filePath.lastIndexOf(".");
        String newFileName = filePath.substring(0, dotIdx) + ".glk";
        try {
            ImageUtils.saveImage(activity, sourcePath, newFileName);
        } catch (FileNotFoundException e) {
            // A missing source only prints the trace; the cache entry is removed either way.
            e.printStackTrace();
        }
        GalleryLockUtils.removeFromImageCache(activity.currentItem.getFileName());
    }
}
