package com.meltevel.gallerylock;

/**
 * Starts the activity's shared shakeAnimation on the row icon after the delayed post.
 */
class ItemAnimationStarter implements Runnable {
    private final GalleryItemUpdater task;

    ItemAnimationStarter(GalleryItemUpdater task) {
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.holder.iconView.startAnimation(this.task.holder.adapter.activity.shakeAnimation);
    }
}
