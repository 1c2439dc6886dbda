/*
 * Background job that writes a backup zip for a folder to the chosen storage root. It then hands
 * UI work back to the activity's main thread. Progress and result handlers pass straight through
 * to GalleryLockUtils.createBackupZip. The completion dialog is shown only on success, and dialog
 * 33 is removed in every case.
 */
package com.meltevel.gallerylock.util;

import android.app.Activity;
import android.os.Handler;

import com.meltevel.gallerylock.model.FolderItem;

import java.util.HashMap;

final class BackupTask implements Runnable {
    final Activity activity;
    final HashMap settingsMap;
    final FolderItem params;
    final Handler progressHandler;
    final Handler resultHandler;

    BackupTask(Activity activity, HashMap settingsMap, FolderItem params,
            Handler progressHandler, Handler resultHandler) {
        this.activity = activity;
        this.settingsMap = settingsMap;
        this.params = params;
        this.progressHandler = progressHandler;
        this.resultHandler = resultHandler;
    }

    @Override
    public final void run() {
        try {
            // If "sdPath" is missing from the map, toString throws. Control then falls to the
            // catch, so no completion dialog appears.
            String bckFilePath = GalleryLockUtils.createBackupZip(activity,
                    settingsMap.get("sdPath").toString(),
                    params, progressHandler, resultHandler);
            activity.runOnUiThread(new ShowBackupCompleteTask(this,
                    bckFilePath));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Posted after the completion task, so the success dialog is queued before dialog 33
            // goes away.
            activity.runOnUiThread(new RemoveBackupDialogTask(this));
        }
    }
}
