// Stand-in for the MobFox (adsdk) SDK's banner AdView: an empty view that reports "no ad" once attached.
package com.adsdk.sdk.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.adsdk.sdk.AdListener;

public class AdView extends FrameLayout {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private AdListener listener;

	public AdView(Context context, String requestUrl, String publisherId, boolean includeLocation,
			boolean animation) {
		super(context);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	// The banner loads when it is attached; there is never an ad, and noAdFound is posted.
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		handler.post(new Runnable() {
			public void run() {
				if (listener != null)
					listener.noAdFound();
			}
		});
	}

	// Drops a pending report.
	public void pause() {
		handler.removeCallbacksAndMessages(null);
	}
}
