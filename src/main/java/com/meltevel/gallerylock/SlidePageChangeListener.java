/*
 * Keeps the slideshow's gallery selection in step with the pager and clears the preloaded drawable
 * once its page is reached.
 */
package com.meltevel.gallerylock;

import android.support.v4.view.ViewPager;

final class SlidePageChangeListener implements ViewPager.OnPageChangeListener {
    private final SlideShowActivity activity;

    SlidePageChangeListener(SlideShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public final void onPageSelected(int newIdx) {
        // randomPosition is the index LoadNextSlideRunnable preloaded; when that page is selected,
        // the cached drawable is cleared.
        if (newIdx == activity.randomPosition) {
            activity.preloadedDrawable = null;
        }

        activity.gallery.setSelection(newIdx);

    }
}
