/*
 * Records the raw screen coordinates of each ACTION_DOWN into the activity's touchX and touchY.
 * Returning false leaves the touch unconsumed, so normal click and scroll handling still run.
 */
package com.meltevel.gallerylock;

import android.view.MotionEvent;
import android.view.View;

final class TouchPositionListener4 implements View.OnTouchListener {
    final GalleryActivity activity;

    TouchPositionListener4(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.touchX = (int)event.getRawX();
            activity.touchY = (int)event.getRawY();
        }
        return false;
    }
}
