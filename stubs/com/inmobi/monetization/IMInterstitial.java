// Stand-in for the InMobi SDK's IMInterstitial: it never loads; show does nothing.
package com.inmobi.monetization;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class IMInterstitial {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private IMInterstitialListener listener;

	public IMInterstitial(Activity activity, String appId) {
	}

	public void setIMInterstitialListener(IMInterstitialListener listener) {
		this.listener = listener;
	}

	// The failure is posted to the main looper, not reported inside loadInterstitial.
	public void loadInterstitial() {
		handler.post(new Runnable() {
			public void run() {
				if (listener != null)
					listener.onInterstitialFailed(IMInterstitial.this, IMErrorCode.NO_FILL);
			}
		});
	}

	public void show() {
	}

	// Drops a pending report.
	public void stopLoading() {
		handler.removeCallbacksAndMessages(null);
	}
}
