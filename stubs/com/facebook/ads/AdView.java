// Stand-in for the Facebook Audience Network SDK's AdView: an empty view that reports "no ad".
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private AdListener listener;

	public AdView(Context context, String placementId, AdSize adSize) {
		super(context);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	// There is never an ad; the error is posted to the main looper, not reported inside loadAd.
	public void loadAd() {
		handler.post(new Runnable() {
			public void run() {
				if (listener != null)
					listener.onError(AdView.this, AdError.NO_FILL);
			}
		});
	}
}
