/*
 * On click, starts ClearDataTask to report the device record off the calling thread, then sends a
 * lock service action and starts sharing with a friend.
 */
package com.meltevel.gallerylock.util;

import android.content.Context;
import android.view.View;

final class ClearDataClickListener implements View.OnClickListener {
    final Context context;

    ClearDataClickListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		new Thread(new ClearDataTask(ClearDataClickListener.this)).start();
		GalleryLockUtils.sendLockServiceAction(context, true);
		GalleryLockUtils.shareWithFriend(context);
	}
}
