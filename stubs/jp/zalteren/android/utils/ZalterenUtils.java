// Stand-in for the Zalteren ad SDK's ZalterenUtils: the banner height, 50 dp, in pixels.
package jp.zalteren.android.utils;

import android.content.Context;

public final class ZalterenUtils {
	private ZalterenUtils() {
	}

	public static int adHeightPixels(Context context) {
		return (int) (50 * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
