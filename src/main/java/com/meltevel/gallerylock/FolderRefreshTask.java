/*
 * Performs upgrade maintenance off the UI thread, then stores the new version details and queues
 * startup dialogs. Three upgrade steps are gated on the version code stored in appPrefs:
 * rebuilding square thumbnails, applying the SD root and fixing duplicate folder names. Each is
 * followed by activity.loadFolders. Rebuild progress goes to activity.squareHandler, dialog work
 * is posted with runOnUiThread, and FolderActivity.checkForUpdate runs last.
 */
package com.meltevel.gallerylock;

import android.os.Message;

import com.meltevel.gallerylock.model.MediaItem;
import com.meltevel.gallerylock.util.Constants;
import com.meltevel.gallerylock.util.GalleryLockUtils;
import com.meltevel.gallerylock.util.ImageUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

final class FolderRefreshTask implements Runnable {
    final FolderActivity activity;
    final String savedPath;

    final int mode;
    FolderRefreshTask(FolderActivity activity, String savedPath, int mode) {
        this.activity = activity;
        this.savedPath = savedPath;
        this.mode = mode;
    }

    @Override
    public void run() {
        List<MediaItem> files;
        String orginalFileName;
        // Rebuild the square thumbnails for data from old versions
        if ((activity.appPrefs.isVersionChanged(savedPath) && activity.appPrefs.getStoredVersionCode() == -1)
                || (activity.appPrefs.getStoredVersionCode() != -1 && activity.appPrefs.getStoredVersionCode() <= 82)) {
            // Entered when the version changed and no code is stored (-1), or when the stored code
            // is 82 or lower. For example, a stored 80 enters and a stored 90 does not. The
            // thumbnail_square folder is deleted before every file is reprocessed.
            GalleryLockUtils.deleteRecursively(new File(activity.appPrefs.getSdRoot() + "/data/GalleryLock/thumbnail_square"));
            files = GalleryLockUtils
                    .loadAllFiles(activity);
            Message msg = new Message();
            msg.what = 0;
            msg.obj = files.size();
            // A what 0 message carries the total file count, and each file then sends what 1 with
            // the running count, delayed by 100 ms.
            activity.squareHandler.sendMessage(msg);
            int cnt = 0;
            for (MediaItem file : files) {
                orginalFileName = file.getFileName();
                try {
                    // Media type 1 is saved as an image and 2 as a video frame. Other ids are
                    // skipped but still counted.
                    if (file.getMediaType() == 1) {
                        ImageUtils.saveImage(
                                activity,
                                activity.appPrefs.getSdRoot() + "/data/GalleryLock/protected/" + file.getFileName(),
                                orginalFileName);
                    } else if (file.getMediaType() == 2) {
                        ImageUtils.saveVideoFrame(
                                activity,
                                activity.appPrefs.getSdRoot() + "/data/GalleryLock/protected/" + file.getFileName(),
                                orginalFileName);
                    }
                } catch (FileNotFoundException e2) {
                    e2.printStackTrace();
                }
                // Files of other types and files that threw are still counted, so the final what 1
                // equals the total sent first.
                cnt++;
                if (activity.squareHandler != null) {
                    msg = new Message();
                    msg.what = 1;
                    msg.obj = cnt;
                    activity.squareHandler.sendMessageDelayed(msg, 100);
                }

            }
            activity.loadFolders();
        }
        // A stored code of -1 also passes this check and the next one, so upgrading with no stored
        // code runs all three blocks.
        if ((activity.appPrefs.isVersionChanged(savedPath) && activity.appPrefs.getStoredVersionCode() <= 94)) {
            GalleryLockUtils.applySdRoot(
                    activity,
                    activity.appPrefs,
                    activity.savedVersion,
                    activity.savedVersionCode,
                    activity.upgradeDirHandler);
            activity.loadFolders();
        }
        if ((activity.appPrefs.isVersionChanged(savedPath) && activity.appPrefs.getStoredVersionCode() <= 99)) {
            GalleryLockUtils.fixDuplicateFolderNames(activity);
            activity.loadFolders();
        }
        // These writes follow every upgrade check, so those checks query appPrefs before savedPath
        // and mode are stored.
        if (activity.appPrefs.getVersion().equals(savedPath)) {
            // version not changed
        } else {
            // version changed
            activity.appPrefs.setVersion(savedPath);
            activity.appPrefs.setVersionCode(mode);
            activity.appPrefs.recordTmpDeleteTwoTime();
        }
        // A stored value of 0 stays 0, and any other value that differs from SDK_INT is replaced;
        // for example, 28 on an SDK 30 device becomes 30.
        if (activity.appPrefs.getAndroidVersion() == 0
                || activity.appPrefs.getAndroidVersion() == android.os.Build.VERSION.SDK_INT) {

        } else {
            activity.appPrefs.setAndroidVersion(android.os.Build.VERSION.SDK_INT);
        }
        if (!Constants.dialEnabled
                && !activity.appPrefs.isImportNeverShown()
                && GalleryLockUtils.countUserFiles(activity) > 0) {
            activity.runOnUiThread(new ShowImportDialogRunnable(this));
        }
        if (activity.done) {
            activity.runOnUiThread(new ShowUpdateLogRunnable(this));
        }
        FolderActivity.checkForUpdate(activity);
    }
}
