/*
 * Runs off the UI thread and reports progress through the activity's handler: it sends a what 0
 * message first, then a what 1 message 100 ms later.
 */
package com.meltevel.gallerylock;

import android.os.Message;

import com.meltevel.gallerylock.model.MediaItem;
import com.meltevel.gallerylock.util.GalleryLockUtils;

/** Moves the current item back to its origin and notifies the activity's handler. */
final class SlideShowLoader implements Runnable {
	
	/*** Reference to the outer activity */
	final SlideShowActivity activity;
	
	SlideShowLoader(SlideShowActivity activity) {
		this.activity = activity;
	}
	
	public void run() {
		Message msg = new Message();
		msg.what = 0;
		msg.obj = 1;
		activity.handler.sendMessage(msg);

		MediaItem item = activity.currentItem;

		// Items from the "sample" folder are never moved and trigger no refresh; only the delayed
		// message is sent.
		if ("sample".equals(item.getFolderPath())) {
			if (activity.handler != null) {
				Message msgDone = new Message();
				msgDone.what = 1;
				msgDone.obj = 1;
				activity.handler.sendMessageDelayed(msgDone, 100);
			}
		} else {
			// A failed move is printed and swallowed, and the completion message and the refresh
			// still follow.
			try {
				GalleryLockUtils.moveMediaToOrigin(activity,
						item, activity.handler);
			} catch(Exception e) { e.printStackTrace(); }
			if (activity.handler != null) {
				Message msgDone = new Message();
				msgDone.what = 1;
				msgDone.obj = 1;
				activity.handler.sendMessageDelayed(msgDone, 100);
			}
			
			activity.runOnUiThread(new LoaderFinishRunnable(this));
		}
	}
}
