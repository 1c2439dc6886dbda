// Stand-in for the MoPub SDK's MoPubView: an empty banner view that reports "no ad".
package com.mopub.mobileads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class MoPubView extends FrameLayout {

	public interface BannerAdListener {
		void onBannerLoaded(MoPubView banner);

		void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

		void onBannerClicked(MoPubView banner);

		void onBannerExpanded(MoPubView banner);

		void onBannerCollapsed(MoPubView banner);
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private BannerAdListener listener;

	public MoPubView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setBannerAdListener(BannerAdListener listener) {
		this.listener = listener;
	}

	// There is never an ad; the failure is posted to the main looper, not reported inside loadAd.
	public void loadAd() {
		handler.post(new Runnable() {
			public void run() {
				if (listener != null)
					listener.onBannerFailed(MoPubView.this, MoPubErrorCode.NO_FILL);
			}
		});
	}

	// Drops a pending report.
	public void destroy() {
		handler.removeCallbacksAndMessages(null);
	}
}
