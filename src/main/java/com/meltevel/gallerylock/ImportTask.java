/*
 * Runs the import sequence on one background thread. It sends importHandler a what 0 message
 * carrying the listener's index, then imports from the lite database. Next it regenerates
 * thumbnails with progress going to squareHandler, and finally posts ImportDoneRunnable to the UI
 * thread. Because the steps run in order, the done step waits for both.
 */
package com.meltevel.gallerylock;

import android.os.Message;

import com.meltevel.gallerylock.util.GalleryLockUtils;

final class ImportTask implements Runnable {

    final ImportClickListener listener;
    ImportTask(ImportClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Message msg = new Message();
        msg.what = 0;
        msg.obj = listener.index;
        listener.activity.importHandler.sendMessage(msg);
        GalleryLockUtils.importFromLiteDb(listener.activity, listener.activity.importHandler);
        GalleryLockUtils.regenerateThumbnails(listener.activity, listener.activity.squareHandler);
        listener.activity.runOnUiThread(new ImportDoneRunnable(this));
    }

}
