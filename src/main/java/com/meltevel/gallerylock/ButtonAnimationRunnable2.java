package com.meltevel.gallerylock;

import android.widget.Button;

/**
 * <code>Runnable</code> implementation for running a <code>Animation</code> on the fly. <br/>
 * 
 */
final class ButtonAnimationRunnable2 implements Runnable {
    final GalleryActivity activity;
    final Button button;

    /**
     * Constructor.
     * 
     * @param activity The activity holding the animation
     * @param button The button to which the animation will be applied
     */
    ButtonAnimationRunnable2(GalleryActivity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public final void run() {
        // activity.shakeAnimation is read when run executes, not when the runnable is built. The
        // animation current at that moment is therefore the one applied.
        button.startAnimation(activity.shakeAnimation);
    }

}
