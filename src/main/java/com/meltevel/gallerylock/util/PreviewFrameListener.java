/*
 * For each preview frame with a non-null camera, starts a new thread that runs a PreviewSaveTask
 * on the frame bytes; frames with a null camera are dropped.
 */
package com.meltevel.gallerylock.util;

import android.hardware.Camera;

final class PreviewFrameListener implements Camera.PreviewCallback {
	final CameraPreview owner;
	final int cameraId;

	PreviewFrameListener(final CameraPreview owner0, final int cameraId0) {
		this.owner = owner0;
		this.cameraId = cameraId0;
	}

	@Override
	public final void onPreviewFrame(final byte[] data, final Camera cam) {
		if (cam != null) {
			new Thread(
					new PreviewSaveTask(this, cam, data))
					.start();
		}
	}
}
