/*
 * Takes an autofocus result and passes the camera and the cameraId held by its AutoFocusRunnable
 * to CameraPreview.handleAutoFocusResult; the success flag is ignored.
 */
package com.meltevel.gallerylock.util;

import android.hardware.Camera;

final class AutoFocusListener implements Camera.AutoFocusCallback {
	final AutoFocusRunnable owner;

	AutoFocusListener(final AutoFocusRunnable owner0) {
		this.owner = owner0;
	}

	@Override
	public final void onAutoFocus(final boolean success, final Camera camera) {
		CameraPreview.handleAutoFocusResult(this.owner.owner, camera,
				this.owner.cameraId);
	}
}
