// Stand-in for the InMobi SDK's IMBanner: an empty banner view that reports "no ad".
package com.inmobi.monetization;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class IMBanner extends FrameLayout {
	public static final int INMOBI_AD_UNIT_320X50 = 1;
	public static final int INMOBI_AD_UNIT_728X90 = 2;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private IMBannerListener listener;

	public IMBanner(Activity activity, String appId, int adSize) {
		super(activity);
	}

	public void setIMBannerListener(IMBannerListener listener) {
		this.listener = listener;
	}

	// There is never an ad; the failure is posted to the main looper, not reported inside loadBanner.
	public void loadBanner() {
		handler.post(new Runnable() {
			public void run() {
				if (listener != null)
					listener.onBannerRequestFailed(IMBanner.this, IMErrorCode.NO_FILL);
			}
		});
	}
}
