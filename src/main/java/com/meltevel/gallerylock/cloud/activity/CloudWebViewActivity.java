/*
 * Loads the URL given in the urlStr extra in a JavaScript-enabled web view, where back goes to the
 * previous page while one exists. handleCallbackUrl parses a callback URL's query, saves its
 * oauth_token, oauth_token_secret and uid values through DropboxHelper and closes the screen.
 */
package com.meltevel.gallerylock.cloud.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.meltevel.gallerylock.BaseActivity;
import com.meltevel.gallerylock.R;
import com.meltevel.gallerylock.cloud.DropboxHelper;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class CloudWebViewActivity extends BaseActivity {
	WebView webView;
	ProgressBar progressBar;
	private final WebViewClient webViewClient = new CloudWebViewClient(this);
	
	static void handleCallbackUrl(CloudWebViewActivity activity, String url) {
		try {
			// Takes everything after the first "?" and decodes it as UTF-8; with no "?", indexOf
			// gives -1 and the whole URL is used. Pairs are split on & and =, so "a=1&b=2" gives a
			// to 1 and b to 2. A pair with no value throws on index 1 and is skipped, and a key
			// that is absent reaches the save call as null.
			String query = URLDecoder.decode(url.substring(url.indexOf("?") + 1), "UTF-8");
			if (!"".equals(query)) {
				Map<String, String> params = new HashMap<String, String>();
				String[] pairs = query.split("&");
				for (String pair : pairs) {
					try {
						params.put(pair.split("=")[0], pair.split("=")[1]);
					} catch (Exception e) {
						// skip parameters without a value
					}
				}
				DropboxHelper.saveDropboxCredentials(activity, params.get("oauth_token"), params.get("oauth_token_secret"), params.get("uid"));
				activity.finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cloud_webview);
		Intent intent = this.getIntent();
		final String urlStr = intent.getStringExtra("urlStr");
		webView = (WebView)findViewById(R.id.webview);
		progressBar = (ProgressBar)findViewById(R.id.loading_progressBar);
		WebSettings webviewSetting = webView.getSettings();
		webviewSetting.setJavaScriptEnabled(true);
		webviewSetting.setSupportZoom(true);
		webView.requestFocus();
		webView.loadUrl(urlStr);
		webView.setWebViewClient(webViewClient);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isHandled = false;
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			isHandled = true;
		} else {
			isHandled = super.onKeyDown(keyCode, event);
		}
		return isHandled;
	}
}
