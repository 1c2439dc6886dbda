package com.meltevel.gallerylock;

final class UpdateAdaptersRunnable implements Runnable {
    final LoadFolderTask task;
    UpdateAdaptersRunnable(LoadFolderTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
          // Adapters are attached only once the views exist; refreshAdapters runs either way.
          if (task.activity.viewsReady) {
            task.activity.folderList.setAdapter(task.activity.listAdapter);
            task.activity.folderGrid.setAdapter(task.activity.gridAdapter);
            task.activity.focusGrid.setAdapter(task.activity.focusAdapter);
          }
          task.activity.refreshAdapters();
        } catch (Exception e) {
          e.printStackTrace();
        }
    }
}
