/*
 * Moves each item in the given map back to its original location, reporting progress through the
 * activity's unhideHandler. It sends what=0 with the map size, then what=1 with a running count
 * per entry, including "sample" items, which are counted but not moved. Whether the loop finishes
 * or is interrupted, MediaRecoverDoneRunnable then runs on the UI thread to reload items.
 */
package com.meltevel.gallerylock;

import android.os.Message;

import com.meltevel.gallerylock.model.MediaItem;
import com.meltevel.gallerylock.util.GalleryLockUtils;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Thread implementation with this Runnable interface for the recover operation.
 *
 */
final class MediaRecoverRunnable implements Runnable {
    final HashMap map;
    final GalleryActivity activity;

    /**
     * Constructor
     * @param map
     */
    MediaRecoverRunnable(GalleryActivity activity, HashMap map) {
        this.activity = activity;
        this.map = map;
    }

    @Override
    public final void run() {
        // init
        Message msg = new Message();
        msg.what = 0;
        msg.obj = map.size();
        activity.unhideHandler.sendMessage(msg);

        // recover processing
        int count = 1;
        Iterator keys = map.keySet().iterator();
        while (keys.hasNext()){
            Thread.currentThread();

            // stopped by interrupt
            if (Thread.interrupted()) {
                // An interrupt, detected by Thread.interrupted() which also clears the flag,
                // refreshes the adapter through mainHandler, sends what=2 and stops the loop,
                // leaving the remaining items in place.
                activity.mainHandler.post(new NotifyDataChangedRunnable2(this));
                if (activity.unhideHandler != null) activity.unhideHandler.sendEmptyMessageDelayed(2, 100L);
                break;
            }

            // recover proc
            else {
                String k = (String)keys.next();
                MediaItem bi = (MediaItem)map.get(k);
                if ("sample".equals(bi.getFolderPath())) {
                    if (activity.unhideHandler != null) {
                        msg = new Message();
                        msg.what = 1; msg.obj = count;
                        activity.unhideHandler.sendMessageDelayed(msg, 100L);
                        count++;
                    }
                    continue;
                }
                // A failed move is only printed and its entry still advances the count, so two
                // items where the first fails still yield counts 1 and 2.
                try {
                    GalleryLockUtils.moveMediaToOrigin(activity, bi, activity.unhideHandler);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (activity.unhideHandler != null) {
                    msg = new Message();
                    msg.what = 1; msg.obj = count;
                    activity.unhideHandler.sendMessageDelayed(msg, 100L);
                    count++;
                }
            }
        }
        activity.runOnUiThread(new MediaRecoverDoneRunnable(this));
    }
}
