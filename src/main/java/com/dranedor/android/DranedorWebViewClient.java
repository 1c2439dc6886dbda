/*
 * Intercepts link loads in the ad view when setupTask installs this client, choosing the action
 * from adView._destType and the URL's shape. A URL containing "#" with a video or audio type opens
 * AdActivity with media extras, and if that activity is not found it falls back to a system viewer
 * for the media type. A tel: URL with type "call" opens the dialer. A "url" type opens the link in
 * a new WebView inside a full-screen translucent dialog, and anything else loads in the ad view
 * itself.
 */
package com.dranedor.android;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class DranedorWebViewClient extends WebViewClient
{
	final DranedorAdView adView;

	DranedorWebViewClient(DranedorAdView adView)
	{
		super();
		this.adView = adView;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		boolean returnValue = false;
		// Media links have the form mediaUrl#afterMediaUrl and are played in AdActivity.
		if ((url != null) && url.contains("#"))
		{
			// A limit of -1 keeps trailing empty parts, so "a#" gives ["a", ""] and bits[1]
			// exists; with "a#b#c", only "b" reaches afterMediaUrl.
			String[] bits = url.split("#", -1);
			final String mediaUrl = bits[0];
			final String afterMediaUrl = bits[1];
			Context ctx = view.getContext();
			// Other types with a "#" URL fall through and return false, so the ad WebView loads
			// the URL itself.
			if ("video".equals(adView._destType.toLowerCase()))
			{
				// Split it up
				Intent intent = new Intent(ctx,
						com.dranedor.android.AdActivity.class);
				intent.putExtra("afterMediaUrl", afterMediaUrl);
				intent.putExtra("mediaUrl", mediaUrl);
				intent.putExtra("mediaType", "video");
				intent.putExtra("activityStartType",
						"MEDIA_PLAYER");
				try
				{
					ctx.startActivity(intent);
				}
				catch (ActivityNotFoundException anf)
				{
					intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.parse(mediaUrl), "video/*");
					try
					{
						ctx.startActivity(intent);
					}
					catch (ActivityNotFoundException anf2)
					{
						Log.e("Error starting video", anf2.getMessage());
					}
				}
			}
			else if ("audio".equals(adView._destType.toLowerCase()))
			{
				Intent intent = new Intent(ctx,
						com.dranedor.android.AdActivity.class);
				intent.putExtra("afterMediaUrl", afterMediaUrl);
				intent.putExtra("mediaUrl", mediaUrl);
				intent.putExtra("mediaType", "audio");
				intent.putExtra("activityStartType",
						"MEDIA_PLAYER");
				try
				{
					ctx.startActivity(intent);
				}
				catch (ActivityNotFoundException anf)
				{
					intent = new Intent();
					intent.setAction(android.content.Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.parse(mediaUrl), "audio/*");
					try
					{
						ctx.startActivity(intent);
					}
					catch (ActivityNotFoundException anf2)
					{
						Log.e("Error starting audio", anf2.getMessage());
					}
				}
			}
		}
		else if ((url != null)
				&& url.startsWith("tel:")
				&& "call".equals(adView._destType.toLowerCase()))
		{
			// ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
			view.getContext().startActivity(
					new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
		}
		else if (url != null)
		{
			if (adView._destType != null && "url".equals(adView._destType.toLowerCase()))
			{
				WebView wv = new WebView(view.getContext());
				wv.setInitialScale(1);
				WebSettings sett = wv.getSettings();
				sett.setJavaScriptEnabled(true);
				sett.setJavaScriptCanOpenWindowsAutomatically(true);
				sett.setPluginsEnabled(true);
				sett.setBuiltInZoomControls(true);
				// Keeps further navigation inside the dialog's WebView instead of leaving the app.
				wv.setWebViewClient(new WebViewClient()
				{
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
						view.loadUrl(url);
						return true;
					}
				});
				wv.loadUrl(url);
				Dialog dialog = new Dialog(view.getContext(),
						android.R.style.Theme_Translucent_NoTitleBar);
				ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT);
				dialog.addContentView(wv, lp);
				dialog.show();
				returnValue = true;
			}
			else
			{
				view.loadUrl(url);
			}
		}

		// True only for the dialog case, which means the ad view does not load the URL itself.
		return returnValue;
	}
}
