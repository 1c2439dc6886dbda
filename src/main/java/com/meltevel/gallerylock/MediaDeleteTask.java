/*
 * Rotates each selected image by the given mode and reports progress through the activity's
 * rotateHandler. It sends what=0 with the selection size, then what=1 with a running count per
 * entry, and finally queues NotifyAdapterRunnable on the UI thread so the grid redraws.
 */
package com.meltevel.gallerylock;

import android.os.Message;

import com.meltevel.gallerylock.model.MediaItem;
import com.meltevel.gallerylock.util.GalleryLockUtils;

import java.util.Iterator;

final class MediaDeleteTask implements Runnable {
    final int mode;
    final GalleryActivity activity;

    MediaDeleteTask(GalleryActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void run() {
        Message msg;
        int count = 1;
        msg = new Message();
        msg.what = 0; msg.obj = activity.selectedItems.size();
        activity.rotateHandler.sendMessage(msg);

        for (Iterator keys = activity.selectedItems.keySet().iterator(); keys.hasNext();) {
            String k = (String)keys.next();
            MediaItem bi = activity.selectedItems.get(k);

            // samples and type 2 items are skipped
            if ("sample".equals(bi.getFolderPath()) || bi.getMediaType() == 2) {
                // Skipped entries, those in the "sample" folder or of media type 2, still advance
                // the progress count, so each entry yields one what=1 message while the handler
                // exists.
                if (activity.rotateHandler != null) {
                    msg = new Message();
                    msg.what = 1;
                    msg.obj = count;
                    activity.rotateHandler.sendMessageDelayed(msg, 100L);
                    count++;
                }
            } else {
                // Rotation is applied first, then the cached image under the same file name is
                // removed.
                activity.rotateItem(bi, mode);
                GalleryLockUtils.removeFromImageCache(bi.getFileName());

                if (activity.rotateHandler != null) {
                    msg = new Message();
                    msg.what = 1;
                    msg.obj = count;
                    activity.rotateHandler.sendMessageDelayed(msg, 100L);
                    count++;
                }
            }
        }
        activity.runOnUiThread(new NotifyAdapterRunnable(MediaDeleteTask.this));
    }
}
