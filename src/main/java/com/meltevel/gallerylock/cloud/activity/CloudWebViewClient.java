/*
 * Drives the WebView of CloudWebViewActivity. URLs with the db- prefix are passed to the
 * activity's callback handler, and the activity's progress bar is shown while a page loads and
 * hidden when it finishes.
 */
package com.meltevel.gallerylock.cloud.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class CloudWebViewClient extends WebViewClient {
	final CloudWebViewActivity activity;

	CloudWebViewClient(CloudWebViewActivity activity) {
		this.activity = activity;
	}

	/**
	 * URLs starting with "db-" go to handleCallbackUrl and are not loaded. Returning false lets the
	 * WebView load every other URL itself.
	 */
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean redirect = false;
		if (url.startsWith("db-")) {
			CloudWebViewActivity.handleCallbackUrl(activity, url);
			redirect = true;
		}
		return redirect;
	}

	/**
	 * Overridden without calling super, so this client does nothing on load errors.
	 */
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
	}

	public void onPageFinished(WebView view, String url) {
		// progressBar may be null. Both page callbacks then leave it alone instead of failing.
		if (activity.progressBar != null) {
			activity.progressBar.setVisibility(View.GONE);
		}
		super.onPageFinished(view, url);
	}

	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		if (activity.progressBar != null) {
			activity.progressBar.setVisibility(View.VISIBLE);
		}
	}
}
