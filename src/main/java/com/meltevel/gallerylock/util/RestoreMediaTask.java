package com.meltevel.gallerylock.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.meltevel.gallerylock.model.MediaItem;

import java.util.HashMap;

/**
 * Moves the given vault items back to their original places. what 0 gives the handler the total,
 * what 1 the running count; sample items are skipped but counted.
 */
final class RestoreMediaTask implements Runnable {

	final HashMap<String, MediaItem> map;
	final Handler handler;
	final Context context;

	RestoreMediaTask(final HashMap<String, MediaItem> map, final Handler handler, final Context context) {
		this.map = map;
		this.handler = handler;
		this.context = context;
	}

	@Override
	public final void run() {
		if (handler != null) {
			Message msg = new Message();
			msg.what = 0;
			msg.obj = map.size();
			handler.sendMessage(msg);
		}
		int count = 0;
		for (MediaItem item : map.values()) {
			if (Thread.interrupted()) {
				break;
			}
			if (!"sample".equals(item.getFolderPath())) {
				try {
					GalleryLockUtils.moveMediaToOrigin(context, item, handler);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			count++;
			if (handler != null) {
				Message msg = new Message();
				msg.what = 1;
				msg.obj = count;
				handler.sendMessageDelayed(msg, 100L);
			}
		}
	}
}
