package com.meltevel.gallerylock;

final class UpdateAdaptersRunnable implements Runnable {
    final LoadFolderTask task;
    UpdateAdaptersRunnable(LoadFolderTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
          // Adapters are attached only on the initial load; the current adapter is notified either way.
          if (task.activity.initialLoad) {
            task.activity.folderList.setAdapter(task.activity.listAdapter);
            task.activity.folderGrid.setAdapter(task.activity.gridAdapter);
            task.activity.focusGrid.setAdapter(task.activity.focusAdapter);
          }
          task.activity.currentAdapter.notifyDataSetChanged();
        } catch (Exception e) {
          e.printStackTrace();
        }
    }
}
