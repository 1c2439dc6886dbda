package com.meltevel.gallerylock;

import android.widget.Toast;

import com.meltevel.gallerylock.util.GalleryLockUtils;

final class MissingFilesWorker implements Runnable {
    final StartMissingFilesScanListener owner;

    MissingFilesWorker(StartMissingFilesScanListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        try {
            // Recounts with the true flag, reporting through recoverHandler, then rescans. The
            // completion runnable is posted only if both return.
            GalleryLockUtils.countMissingFiles(owner.activity, true, null, owner.activity.recoverHandler);
            GalleryLockUtils.scanMediaFiles(owner.activity);
            owner.activity.runOnUiThread(new MissingFilesCompleteRunnable(this));
        } catch (Exception e) {
            e.printStackTrace();
            // This runs on the worker thread, so the toast is shown from the UI thread. The inner
            // try keeps a failure to show the toast from escaping.
            final String detail = e.getMessage();
            owner.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Toast.makeText(owner.activity, owner.activity.getResources().getString(R.string.msg_err_1) + ":" + detail, Toast.LENGTH_SHORT).show();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        }
    }
}
