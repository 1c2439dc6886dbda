/*
 * Saves the raw screen coordinates of each ACTION_DOWN in activity.touchX and touchY. It returns
 * false every time, so the touch is not consumed and the view's own handling still runs.
 */
package com.meltevel.gallerylock;

import android.view.MotionEvent;
import android.view.View;

class TouchPositionListener3 implements View.OnTouchListener {

    private final GalleryActivity activity;

    TouchPositionListener3(GalleryActivity activity) {
        this.activity = activity;
    }


    @Override
    public final boolean onTouch(View view, MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // getRawX and getRawY are relative to the screen, not the view, and the casts truncate
            // them to whole pixels.
            final int x = (int) event.getRawX();
            final int y = (int) event.getRawY();

            this.activity.touchX = x;
            this.activity.touchY = y;

        }
        return false;
    }

}
