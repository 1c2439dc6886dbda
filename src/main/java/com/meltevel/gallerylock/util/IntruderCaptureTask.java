package com.meltevel.gallerylock.util;

import android.content.Context;
import android.graphics.SurfaceTexture;

/**
 * Takes the intruder photos after wrong unlock attempts: the front camera first (when there is
 * one), then the back camera. PreviewSaveTask saves each one in the watchdog folder as
 * <time>_<type>_<entered>_<type>_<front|back>.wd with a .th thumbnail: WatchDogActivity reads the
 * time, entered text and type from parts 0, 2 and 3, and deletes an attempt by the prefix
 * <time>_<type>_<entered>.
 */
final class IntruderCaptureTask implements Runnable, CameraReadyListener {

	final Context context;
	final String folder;
	final String frontName;
	final String backName;
	/** Preview surface of the camera in use; no view is shown. */
	SurfaceTexture texture;

	IntruderCaptureTask(final String type, final String entered, final Context context) {
		this.context = context;
		this.folder = Constants.watchdogPath;
		long time = System.currentTimeMillis();
		this.frontName = time + "_" + type + "_" + entered + "_" + type + "_front";
		this.backName = time + "_" + type + "_" + entered + "_" + type + "_back";
	}

	@Override
	public final void run() {
		if (GalleryLockUtils.hasFrontCamera(context)) {
			capture(1);
		} else {
			capture(0);
		}
	}

	/**
	 * The front photo is saved; the back camera follows.
	 */
	@Override
	public final void onCameraReady() {
		capture(0);
	}

	private void capture(final int cameraId) {
		texture = new SurfaceTexture(0);
		new CameraPreview(this, cameraId).start();
	}

	/**
	 * Releases the preview surface once its camera is done.
	 */
	final void stop() {
		if (texture != null) {
			texture.release();
			texture = null;
		}
	}
}
