/*
 * Deletes every selected item on a worker thread and reports progress through the activity's
 * deleteHandler. It sends one message with what 0 carrying the selection size. For each item it
 * then sends a what 1 message carrying a running count, each delayed 100 ms. Finally it posts
 * DeleteCompleteNotifier to the UI thread. Items whose folder path is "sample" are counted but not
 * deleted.
 */
package com.meltevel.gallerylock;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.meltevel.gallerylock.model.MediaItem;
import com.meltevel.gallerylock.util.GalleryLockUtils;

import java.util.HashMap;
import java.util.Iterator;

class DeleteSelectedTask implements Runnable {

    final DeleteSelectedConfirmListener listener;

    DeleteSelectedTask(DeleteSelectedConfirmListener listener) {
        this.listener = listener;
    }


    public final void run()
    {
        Context context = this.listener.activity.getApplicationContext();
        HashMap selectedItems = this.listener.activity.selectedItems;
        Handler handler = this.listener.activity.deleteHandler;
        // Starting at 1 makes the last progress value equal the total: with 3 selected items the
        // handler receives 3, then 1, 2, 3.
        int count = 1;

        // progress-dialog: show
        Message message = new Message();
        message.what = 0;
        message.obj = selectedItems.size();
        handler.sendMessage(message);

        // progress-dialog: update
        Iterator iter = selectedItems.keySet().iterator();
        while (iter.hasNext()) {
            String key = (String) iter.next();
            MediaItem item = (MediaItem) selectedItems.get(key);

            // Both branches send the same progress message, so skipped "sample" items still move
            // the count up to the total.
            if ("sample".equals(item.getFolderPath())) {
                if (handler != null) {
                    message = new Message();
                    message.what = 1;
                    message.obj = count++;
                    handler.sendMessageDelayed(message, 100);
                }
            }
            else {
                GalleryLockUtils.deleteFileRecord(context, item.getMediaId(), item.getFileName());

                if (handler != null) {
                    message = new Message();
                    message.what = 1;
                    message.obj = count++;
                    handler.sendMessageDelayed(message, 100);
                }
            }

        }

        // Reloading the list and leaving select mode touch views, so they are handed to the UI
        // thread instead of being called here.
        this.listener.activity.runOnUiThread(new DeleteCompleteNotifier(this));
    }


}
