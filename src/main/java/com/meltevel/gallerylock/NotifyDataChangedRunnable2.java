/*
 * Tells the activity's adapter its data changed when MediaRecoverRunnable stops on an interrupt,
 * so the grid redraws.
 */
package com.meltevel.gallerylock;

final class NotifyDataChangedRunnable2 implements Runnable {
    final MediaRecoverRunnable task;

    NotifyDataChangedRunnable2(MediaRecoverRunnable task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.activity.adapter.notifyDataSetChanged();
    }
}
