package com.meltevel.gallerylock;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.io.OutputStream;

/**
 * The camera as a device runs it, on Robolectric's ShadowCamera: a focus request is answered and
 * a one-shot preview callback gets one grey NV21 frame of the preview size, both on the main looper.
 * The frame's encoder, YuvImage.compressToJpeg, has no Robolectric implementation: Jpeg below does it.
 */
@Implements(Camera.class)
public class LockCameraShadow extends ShadowCamera {
	@RealObject
	Camera camera;

	@Implementation
	protected void autoFocus(Camera.AutoFocusCallback callback) {
		super.autoFocus(callback);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				invokeAutoFocusCallback(true, camera);
			}
		});
	}

	/** NV21 to JPEG through a Bitmap, for the app's YuvImage.compressToJpeg. */
	@Implements(YuvImage.class)
	public static class Jpeg {
		@RealObject
		YuvImage image;

		@Implementation
		protected boolean compressToJpeg(Rect rectangle, int quality, OutputStream stream) {
			int width = image.getWidth();
			int height = image.getHeight();
			byte[] data = image.getYuvData();
			int[] colours = new int[width * height];
			for (int i = 0; i < colours.length; i++) {
				int y = data[i] & 0xFF;
				colours[i] = 0xFF000000 | (y << 16) | (y << 8) | y;
			}
			return Bitmap.createBitmap(colours, width, height, Bitmap.Config.ARGB_8888)
					.compress(Bitmap.CompressFormat.JPEG, quality, stream);
		}
	}

	@Implementation
	protected void setOneShotPreviewCallback(Camera.PreviewCallback callback) {
		super.setOneShotPreviewCallback(callback);
		Camera.Size size = getParameters().getPreviewSize();
		final byte[] frame = new byte[size.width * size.height * 3 / 2];
		java.util.Arrays.fill(frame, (byte) 128);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				invokePreviewCallback(frame);
			}
		});
	}
}
