/*
 * Runs on the thread started by CopyStartListener and reassigns each selected item to the folder
 * id held in the activity's sortOrder. Progress goes to moveHandler: one what=0 message with the
 * total, then what=1 messages carrying a running count. After the loop, MediaCopyDoneRunnable is
 * queued on the UI thread to reload items, leave select mode and show a toast.
 */
package com.meltevel.gallerylock;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.meltevel.gallerylock.model.MediaItem;
import com.meltevel.gallerylock.util.GalleryLockUtils;

import java.util.HashMap;

/**
 * Runnable that applies the chosen folder to each selected item and reports progress to the handler
 *
 */
final class MediaCopyRunnable implements Runnable {
    final CopyStartListener starter;

    /**
     * Constructor
     * @param starter
     */
    MediaCopyRunnable(CopyStartListener starter) {
        this.starter = starter;
    }

    @Override
    public final void run() {
        Context ctx = starter.activity.getApplicationContext();
        HashMap selectedItems = starter.activity.selectedItems;
        String sortOrder = starter.activity.sortOrder;
        Handler handler = starter.activity.moveHandler;
        int count = 1;

        Message msg = new Message();
        msg.what = 0; msg.obj = selectedItems.size();
        handler.sendMessage(msg);

        // Items whose folder path is "sample" are not moved but still advance the count, so with
        // three selected items the handler sees 3, then 1, 2 and 3.
        for (Object o : selectedItems.keySet()) {
            String k = (String)o;
            MediaItem bi = (MediaItem)selectedItems.get(k);
            if ("sample".equals(bi.getFolderPath())) {
                if (handler != null) {
                    msg = new Message();
                    msg.what = 1; msg.obj = count;
                    handler.sendMessageDelayed(msg, 100L);
                    count++;
                }
                continue;
            }
            GalleryLockUtils.updateFileFolder(ctx, "" + bi.getMediaId(), sortOrder);
            if (handler != null) {
                msg = new Message();
                msg.what = 1; msg.obj = count;
                handler.sendMessageDelayed(msg, 100L);
                count++;
            }
        }
        starter.activity.runOnUiThread(new MediaCopyDoneRunnable(this));
    }
}
