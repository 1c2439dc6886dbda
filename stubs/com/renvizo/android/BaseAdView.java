// Stand-in for the RenviZo ad SDK's BaseAdView: the refresh timer around startLoadContent; the other settings change nothing.
package com.renvizo.android;

import android.content.Context;
import android.util.AttributeSet;

public abstract class BaseAdView extends BaseAdViewCore {
	boolean deviceWidthAdjust = true;

	private int updateTime;
	private boolean refreshStopped = false;

	private final Runnable refresh = new Runnable() {
		public void run() {
			update();
		}
	};

	protected BaseAdView(Context context, boolean interstitial, String appAdType) {
		super(context);
	}

	protected BaseAdView(Context context, AttributeSet attrs, boolean interstitial, String appAdType) {
		super(context, attrs);
	}

	protected BaseAdView(Context context, boolean inline, BaseAdViewCore core, boolean interstitial,
			String appAdType) {
		super(context);
	}

	public abstract void startLoadContent();

	public void setSite(int site) {
	}

	public void setZone(int zone) {
	}

	// Seconds between requests; 0 or less means no refresh.
	public void setUpdateTime(int seconds) {
		updateTime = seconds;
	}

	public void setShowCloseButtonTime(Integer seconds) {
	}

	public void setInternalBrowser(boolean internalBrowser) {
	}

	// Requests now and, unless refresh is stopped, again after the update time.
	public void update() {
		handler.removeCallbacks(refresh);
		startLoadContent();
		if (!refreshStopped && updateTime > 0)
			handler.postDelayed(refresh, updateTime * 1000L);
	}

	public void stopRefresh() {
		refreshStopped = true;
		handler.removeCallbacks(refresh);
	}

	public void resumeRefresh() {
		refreshStopped = false;
		handler.removeCallbacks(refresh);
		if (updateTime > 0)
			handler.postDelayed(refresh, updateTime * 1000L);
	}

	void onAdClick() {
	}

	void onInterstitialClose() {
	}

	// No refresh and no pending result outlive the view.
	@Override
	public void destroy() {
		refreshStopped = true;
		handler.removeCallbacksAndMessages(null);
		super.destroy();
	}
}
