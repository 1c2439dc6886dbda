// Stand-in for the Facebook Audience Network SDK's InterstitialAd: it never loads; show does nothing.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private InterstitialAdListener listener;

	public InterstitialAd(Context context, String placementId) {
	}

	public void setAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	// The error is posted to the main looper, not reported inside loadAd.
	public void loadAd() {
		handler.post(new Runnable() {
			public void run() {
				if (listener != null)
					listener.onError(InterstitialAd.this, AdError.NO_FILL);
			}
		});
	}

	public void show() {
	}

	// Drops a pending report.
	public void destroy() {
		handler.removeCallbacksAndMessages(null);
	}
}
