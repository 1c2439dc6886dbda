// Stand-in for the SK planet T ad SDK's AdView: an empty banner view that reports "no ad".
package com.skplanet.tad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	public enum AnimationType {
		NONE
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private AdListener listener;

	public AdView(Context context) {
		super(context);
	}

	public void setClientId(String clientId) {
	}

	public void setSlotNo(int slotNo) {
	}

	public void setRefreshInterval(long seconds) {
	}

	public void setAnimationType(AnimationType type) {
	}

	public void setListener(AdListener listener) {
		this.listener = listener;
	}

	// There is never an ad; the failure is posted to the main looper, not reported inside loadAd.
	public void loadAd() {
		handler.post(new Runnable() {
			public void run() {
				if (listener != null)
					listener.onAdFailed(AdRequest.ErrorCode.NO_AD);
			}
		});
	}

	// Drops a pending report.
	public void destroyAd() {
		handler.removeCallbacksAndMessages(null);
	}
}
