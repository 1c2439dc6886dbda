/*
 * Touch listener that records the screen coordinates of each finger-down in activity.touchX and
 * touchY. It returns false, so the touch is not consumed and the view's own handling, such as
 * clicks, still runs.
 */
package com.meltevel.gallerylock;

import android.view.MotionEvent;
import android.view.View;

final class TouchPositionListener2 implements View.OnTouchListener {
        final FolderActivity activity;

    TouchPositionListener2(FolderActivity activity) {
                this.activity = activity;
        }

        public boolean onTouch(View view, MotionEvent event) {
            // The raw touch point is kept in the touchX and touchY fields.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                activity.touchX = (int) event.getRawX();
                activity.touchY = (int) event.getRawY();
            }
            return false;
        }
}
