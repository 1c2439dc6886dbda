// Stand-in for the Millennial Media SDK's MMAdView: an empty banner view that reports "no ad".
package com.millennialmedia.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class MMAdView extends FrameLayout implements MMAd {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private RequestListener listener;

	public MMAdView(Context context) {
		super(context);
	}

	public void setApid(String apid) {
	}

	public void setWidth(int widthDp) {
	}

	public void setHeight(int heightDp) {
	}

	public void setListener(RequestListener listener) {
		this.listener = listener;
	}

	// There is never an ad; the failure is posted to the main looper, not reported inside getAd.
	public void getAd() {
		handler.post(new Runnable() {
			public void run() {
				if (listener != null)
					listener.requestFailed(MMAdView.this, new MMException("No ad"));
			}
		});
	}
}
