/*
 * Tells the activity's adapter that its data changed once MediaDeleteTask finishes, so the grid
 * redraws.
 */
package com.meltevel.gallerylock;

final class NotifyAdapterRunnable implements Runnable {
    final MediaDeleteTask task;

    NotifyAdapterRunnable(MediaDeleteTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.activity.adapter.notifyDataSetChanged();
    }
}
