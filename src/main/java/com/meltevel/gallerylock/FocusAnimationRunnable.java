package com.meltevel.gallerylock;

final class FocusAnimationRunnable implements Runnable {
    final FocusThumbUiRunnable uiRunnable;
    FocusAnimationRunnable(FocusThumbUiRunnable uiRunnable) {
        this.uiRunnable = uiRunnable;
    }

    @Override
    public void run() {
        // Animates the icon captured when the item was bound, using the activity's shared
        // shakeAnimation.
        uiRunnable.task.iconView.startAnimation(
                uiRunnable.task.adapter.activity.shakeAnimation);
    }

}
