// Stand-in for the MoPub SDK's MoPubInterstitial: it never loads; show does nothing.
package com.mopub.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class MoPubInterstitial {

	public interface InterstitialAdListener {
		void onInterstitialLoaded(MoPubInterstitial interstitial);

		void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

		void onInterstitialShown(MoPubInterstitial interstitial);

		void onInterstitialClicked(MoPubInterstitial interstitial);

		void onInterstitialDismissed(MoPubInterstitial interstitial);
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private InterstitialAdListener listener;

	public MoPubInterstitial(Activity activity, String adUnitId) {
	}

	public void setInterstitialAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	// The failure is posted to the main looper, not reported inside load.
	public void load() {
		handler.post(new Runnable() {
			public void run() {
				if (listener != null)
					listener.onInterstitialFailed(MoPubInterstitial.this, MoPubErrorCode.NO_FILL);
			}
		});
	}

	public boolean isReady() {
		return false;
	}

	public void show() {
	}

	// Drops a pending report.
	public void destroy() {
		handler.removeCallbacksAndMessages(null);
	}
}
