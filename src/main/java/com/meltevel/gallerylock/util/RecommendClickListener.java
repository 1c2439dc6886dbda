/*
 * Recommend button handler from EventDialogTask. It reports the device record on a background
 * RecommendClickTask, then sends a lock service action and starts sharing with a friend.
 */
package com.meltevel.gallerylock.util;

import android.view.View;

final class RecommendClickListener implements View.OnClickListener {
    final EventDialogTask owner;

    RecommendClickListener(EventDialogTask owner) {
        this.owner = owner;
    }

	@Override
	public void onClick(View v) {
		new Thread(new RecommendClickTask(RecommendClickListener.this)).start();
		GalleryLockUtils.sendLockServiceAction(owner.context, true);
		GalleryLockUtils.shareWithFriend(owner.context);
	}
}
