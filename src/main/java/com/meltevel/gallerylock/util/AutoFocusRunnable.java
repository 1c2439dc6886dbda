/*
 * Starts autofocus on the owning CameraPreview's camera and keeps cameraId so the
 * AutoFocusListener it registers can pass it on.
 */
package com.meltevel.gallerylock.util;

final class AutoFocusRunnable implements Runnable {
	final CameraPreview owner;
	final int cameraId;

	AutoFocusRunnable(final CameraPreview owner0, final int cameraId0) {
		this.owner = owner0;
		this.cameraId = cameraId0;
	}

	@Override
	public final void run() {
		this.owner.camera.autoFocus(
				new com.meltevel.gallerylock.util.AutoFocusListener(this));
	}
}
