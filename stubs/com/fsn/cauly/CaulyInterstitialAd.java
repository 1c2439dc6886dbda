// Stand-in for the Cauly SDK's CaulyInterstitialAd: the request always fails; show does nothing.
package com.fsn.cauly;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class CaulyInterstitialAd {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private CaulyInterstitialAdListener listener;

	public CaulyInterstitialAd() {
	}

	public void setAdInfo(CaulyAdInfo adInfo) {
	}

	// Spelled as the SDK spells it.
	public void setInterstialAdListener(CaulyInterstitialAdListener listener) {
		this.listener = listener;
	}

	// The failure is posted to the main looper, not reported inside the request.
	public void requestInterstitialAd(Activity activity) {
		handler.post(new Runnable() {
			public void run() {
				if (listener != null)
					listener.onFailedToReceiveInterstitialAd(CaulyInterstitialAd.this, -1, "No ad");
			}
		});
	}

	public void show() {
	}

	// Drops a pending report.
	public void cancel() {
		handler.removeCallbacksAndMessages(null);
	}
}
