// Stand-in for the SK planet T ad SDK's AdInterstitial: it never loads; showAd does nothing.
package com.skplanet.tad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AdInterstitial {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private AdInterstitialListener listener;

	public AdInterstitial(Context context) {
	}

	public void setClientId(String clientId) {
	}

	public void setSlotNo(int slotNo) {
	}

	public void setAutoCloseAfterLeaveApplication(boolean autoClose) {
	}

	public void setAutoCloseWhenNoInteraction(boolean autoClose) {
	}

	public void setListener(AdInterstitialListener listener) {
		this.listener = listener;
	}

	// The failure is posted to the main looper, not reported inside loadAd.
	public void loadAd(AdRequest request) {
		handler.post(new Runnable() {
			public void run() {
				if (listener != null)
					listener.onAdFailed(AdRequest.ErrorCode.NO_AD);
			}
		});
	}

	public void showAd() {
	}

	// Drops a pending report.
	public void destroyAd() {
		handler.removeCallbacksAndMessages(null);
	}
}
