// Stand-in for the RenviZo ad SDK's BaseAdViewCore: the WebView that takes a request's result; it shows no ad.
package com.renvizo.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.WebView;

public abstract class BaseAdViewCore extends WebView {
	final Handler handler = new Handler(Looper.getMainLooper());

	protected BaseAdViewCore(Context context) {
		super(context);
	}

	protected BaseAdViewCore(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// Called on the request thread; the outcome is posted to the main looper. No content is
	// rendered, so any answer ends as "no ad" and an error as a failed request.
	public void setResult(final String result, final String error) {
		handler.post(new Runnable() {
			public void run() {
				if (error != null)
					adRequestFailed();
				else
					adRequestCompletedNoAd();
			}
		});
	}

	void adRequestCompleted() {
	}

	void adRequestCompletedNoAd() {
	}

	void adRequestFailed() {
	}
}
