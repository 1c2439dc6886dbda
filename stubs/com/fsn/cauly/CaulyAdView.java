// Stand-in for the Cauly SDK's CaulyAdView: an empty banner view that reports "no ad" once attached.
package com.fsn.cauly;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class CaulyAdView extends FrameLayout {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private CaulyAdViewListener listener;

	public CaulyAdView(Context context) {
		super(context);
	}

	public void setAdInfo(CaulyAdInfo adInfo) {
	}

	public void setAdViewListener(CaulyAdViewListener listener) {
		this.listener = listener;
	}

	public void setShowPreExpandableAd(boolean show) {
	}

	// The banner loads when it is attached; there is never an ad, and the failure is posted.
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		handler.post(new Runnable() {
			public void run() {
				if (listener != null)
					listener.onFailedToReceiveAd(CaulyAdView.this, -1, "No ad");
			}
		});
	}

	// Drops a pending report.
	public void destroy() {
		handler.removeCallbacksAndMessages(null);
	}
}
