package com.meltevel.gallerylock.util;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

/**
 * Runs one camera for an intruder photo: preview, auto focus, then the next preview frame is saved
 * by PreviewSaveTask, which also releases the camera. Camera id 1 is the front camera.
 */
final class CameraPreview {

	Camera camera;
	final int cameraId;
	final IntruderCaptureTask helper;
	final CameraReadyListener readyListener;

	CameraPreview(final IntruderCaptureTask helper, final int cameraId) {
		this.helper = helper;
		this.readyListener = helper;
		this.cameraId = cameraId;
	}

	final void start() {
		try {
			camera = Camera.open(cameraId);
			camera.setPreviewTexture(helper.texture);
			camera.startPreview();
			new Handler(Looper.getMainLooper()).post(new AutoFocusRunnable(this, cameraId));
		} catch (Exception e) {
			e.printStackTrace();
			if (camera != null) {
				camera.release();
				camera = null;
			}
			helper.stop();
		}
	}

	/**
	 * Focused or not, the next preview frame is taken.
	 */
	static void handleAutoFocusResult(final CameraPreview preview, final Camera camera, final int cameraId) {
		camera.setOneShotPreviewCallback(new PreviewFrameListener(preview, cameraId));
	}
}
