/*
 * Runnable that reports the device record, using the context of the ClearDataClickListener that
 * started it.
 */
package com.meltevel.gallerylock.util;

final class ClearDataTask implements Runnable {
    final ClearDataClickListener owner;

    ClearDataTask(ClearDataClickListener owner) {
        this.owner = owner;
    }

	@Override
	public void run() {
		GalleryLockUtils.reportDeviceRecord(owner.context);
	}
}
