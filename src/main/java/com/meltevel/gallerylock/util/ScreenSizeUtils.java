/*
 * Buckets the device by its smaller screen dimension in dp and scales a base size to match.
 * getScreenSizeName takes the pixel size from ImageUtils, converts it with GalleryLockUtils.pxToDp
 * and picks a name. scaleForScreen multiplies defaultSize by the factor for that name and
 * truncates the result to int.
 */
package com.meltevel.gallerylock.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public final class ScreenSizeUtils {
	/**
	 * The 384 dp bucket uses scale360 times 1.07: defaultSize 100 with scale360 1.1 gives
	 * (int)(100 * 1.177) = 117.
	 */
	public static int scaleForScreen(final Activity activity, final int defaultSize, final float scale360,
			final float largeScale, final float xXlargeScale) {
		final String screenSize = getScreenSizeName(activity);
		int size;
		if ("NORMAL".equals(screenSize)) {
			size = defaultSize;
		} else if ("NORMAL_360DP".equals(screenSize)) { // screenSizeDp == 360
			size = (int) (defaultSize * scale360);
		} else if ("NORMAL_384DP".equals(screenSize)) { // screenSizeDp == 384
			size = (int) (defaultSize * (scale360 * 1.07d));
		} else if ("LARGE".equals(screenSize)) {
			size = (int) (defaultSize * largeScale);
		} else if ("XLARGE".equals(screenSize)) {
			size = (int) (defaultSize * xXlargeScale);
		} else {
			size = 0;
		}
		return size;
	}

	public static String getScreenSizeName(final Context context) {
		final int screenSizePx = ImageUtils.getMinScreenDimension(context);
		final int screenSizeDp = GalleryLockUtils.pxToDp(context, screenSizePx);
		String screenSize;
		// Only exactly 360 and 384 dp get their own names; any other value under 400 is NORMAL,
		// 400 to 719 is LARGE, and 720 or more is XLARGE.
		if (screenSizeDp < 400) {
			if (screenSizeDp == 360) {
				screenSize = "NORMAL_360DP";
			} else if (screenSizeDp == 384) {
				screenSize = "NORMAL_384DP";
			} else {
				screenSize = "NORMAL";
			}
		} else if (screenSizeDp < 720) {
			screenSize = "LARGE";
		} else {
			screenSize = "XLARGE";
		}
		return screenSize;
	}

	public static int getDensityDpi(final Context context) {
		final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		final Display display = windowManager.getDefaultDisplay();
		final DisplayMetrics outMetrics = new DisplayMetrics();
		// Fills outMetrics from the default display so densityDpi can be read from it.
		display.getMetrics(outMetrics);
		return outMetrics.densityDpi;
	}
}
