/*
 * UI-thread step that shows dialog id 61, posted by FolderRefreshTask when an import is offered.
 */
package com.meltevel.gallerylock;

final class ShowImportDialogRunnable implements Runnable {

    final FolderRefreshTask task;
    ShowImportDialogRunnable(FolderRefreshTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.showDialog(61);
    }

}
