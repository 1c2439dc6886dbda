/*
 * Runs one ad request off the calling thread. It builds the body through getPostData, then either
 * hands the manager's test content to the sender or POSTs the body to the ad server and passes
 * back the response text or an error through setResult. At the end it asks the manager to drop its
 * entry. cancel only sets a flag that is read once the response has been fully read.
 */
package com.renvizo.android;

import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class ContentThread extends Thread  {
	private final ContentManager contentManager;
	private ContentParameters parameters;
	/**
	 * Volatile because cancel is called from a thread other than the one running run.
	 */
	volatile boolean isCanceled = false;
	
	public ContentThread(ContentManager contentManager, ContentParameters parameters)
	{
		super();
		this.contentManager = contentManager;
		this.parameters = parameters;
	}
	public void cancel ()
	{
		isCanceled = true;
	}
	public void run() {
		String result = "";
		String error = null;
		// Default host; the system property below replaces the whole URL.
		String ipaddr = "ads.example";

		String postData = contentManager.getPostData(this.parameters);
		HttpURLConnection conn = null;
		try {
			if (contentManager.isMRAIDTesting == true) {
				String testAdContent = contentManager.testAdContent;
				// Logs at most the first 40 characters of the test content.
				Log.i(ContentManager.TAG, "in testing mode, setting: " + testAdContent.substring(0, Math.min(40, testAdContent.length())));
				if (this.parameters.sender != null) {
					this.parameters.sender.setResult(testAdContent, isCanceled ? "canceled" : error);
				}
			} else {
				// gallerylock.renvizo.url points the request at another server, e.g. one on this machine.
				conn = (HttpURLConnection)
					(new URL(System.getProperty("gallerylock.renvizo.url", "https://" + ipaddr + "/mapp")).openConnection());
				conn.setDoOutput(true);
				conn.setDoInput(true);
				conn.setRequestProperty("X-ADQ-pazid",this.parameters.siteId);
				if (this.parameters.forwardedIP != null) {
				    conn.setRequestProperty("X-Forwarded-For",this.parameters.forwardedIP);
				}
				if (this.parameters.getRefURLFromWebView != null) {
				    conn.setRequestProperty("Referer",this.parameters.getRefURLFromWebView);
				}
				// This setter is static and changes redirect handling for every HttpURLConnection
				// in the process.
				HttpURLConnection.setFollowRedirects(true);
				OutputStream os = new BufferedOutputStream(conn.getOutputStream());
				os.write(postData.getBytes());
				os.flush();
				os.close();
				InputStream in = conn.getInputStream();
				BufferedReader reader = new BufferedReader(new InputStreamReader(in));
				StringBuffer buff = new StringBuffer();
				String line = "";
				while((line = reader.readLine()) != null) {
					// Lines are rejoined with '\r', so the body's original line endings are
					// replaced.
					buff.append(line).append('\r');
				}
				reader.close();
				
				// For error statuses of 400 and above, getInputStream normally throws an
				// IOException first, so this branch mostly sees other non-200 codes.
				int responseCode = conn.getResponseCode();	

				if (responseCode != 200) {
					if (this.parameters.sender != null) {
						this.parameters.sender.setResult("", "Response code = " + String.valueOf(conn.getResponseCode()));
					}
					contentManager.stopLoadContent(this.parameters.sender);
					return;
				}
				// A cancel that arrives during the download yields an empty result with the error
				// "canceled".
				result = isCanceled ? "" : buff.toString();
				if (this.parameters.sender != null) {
					this.parameters.sender.setResult(result, isCanceled ? "canceled" : error);
				} 
			}
		} catch	(MalformedURLException mue) {
				mue.printStackTrace();
				if (this.parameters.sender != null) {
					this.parameters.sender.setResult(null, mue.toString() + ": " + mue.getMessage());
				}
		} catch (IOException ioe) {
				ioe.printStackTrace();
				if (this.parameters.sender != null) {
					this.parameters.sender.setResult(null, ioe.toString() + ": " + ioe.getMessage());
				}
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		// Reached after success, test mode or a caught exception. A thread that was stopped has a
		// null sender, so this call cannot remove a newer entry started for the same view.
		contentManager.stopLoadContent(this.parameters.sender);
		return;
	}
}
