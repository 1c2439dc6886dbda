package com.meltevel.gallerylock.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

/**
 * Bitmap rotate and scale helpers, and the EXIF orientation in degrees.
 */
public final class BitmapUtils {

	/**
	 * EXIF orientation tag to clockwise degrees; flips and unknown values give 0.
	 */
	public static int exifToDegrees(int exifOrientation) {
		if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
			return 90;
		} else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
			return 180;
		} else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
			return 270;
		}
		return 0;
	}

	public static Matrix orientationMatrix(int exifOrientation) {
		Matrix matrix = new Matrix();
		matrix.postRotate(exifToDegrees(exifOrientation));
		return matrix;
	}

	public static Bitmap applyMatrix(Bitmap bitmap, Matrix matrix) {
		if (bitmap == null || matrix.isIdentity()) {
			return bitmap;
		}
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * Rotates clockwise by degrees; 0 returns the same bitmap.
	 */
	public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
		if (bitmap == null || degrees % 360 == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		return applyMatrix(bitmap, matrix);
	}

	/**
	 * Scales the bitmap to cover width x height, keeping its aspect ratio, and cuts the
	 * centre out at exactly that size. The matrix is used for the scaling.
	 */
	public static Bitmap scaleBitmap(Matrix matrix, Bitmap bitmap, int width, int height) {
		if (bitmap == null) {
			return null;
		}
		float scale = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
		matrix.setScale(scale, scale);
		Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		int x = Math.max(0, (scaled.getWidth() - width) / 2);
		int y = Math.max(0, (scaled.getHeight() - height) / 2);
		Bitmap result = Bitmap.createBitmap(scaled, x, y, Math.min(width, scaled.getWidth()),
				Math.min(height, scaled.getHeight()));
		if (scaled != bitmap && scaled != result) {
			scaled.recycle();
		}
		return result;
	}
}
