/*
 * Runnable that reports the device record, using the EventDialogTask context reached through its
 * RecommendClickListener.
 */
package com.meltevel.gallerylock.util;

final class RecommendClickTask  implements Runnable {
    final RecommendClickListener owner;

    RecommendClickTask(RecommendClickListener owner) {
        this.owner = owner;
    }

	@Override
	public void run() {
		GalleryLockUtils.reportDeviceRecord(owner.owner.context);
	}
}
