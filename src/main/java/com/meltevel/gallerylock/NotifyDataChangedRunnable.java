/*
 * UI-thread step that tells the current adapter its data changed after LoadFolderTask has built
 * thumbnails; it does nothing when no adapter is set and prints any exception.
 */
package com.meltevel.gallerylock;

final class NotifyDataChangedRunnable implements Runnable {
    final LoadFolderTask task;
    NotifyDataChangedRunnable(LoadFolderTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
          if (task.firstLoad && task.activity.currentAdapter != null) {
            task.activity.currentAdapter.notifyDataSetChanged();
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
    }

}
