package com.jm.co.shallwead.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.jm.co.shallwead.sdk.core.SdkCore;
import com.jm.co.shallwead.sdk.log.SdkLog;

/**
 * The body runs on a background thread twice: at once from onCreate, then again after 5 seconds,
 * when the activity finishes itself.
 */
public class ShallWeAdActivity extends Activity implements Runnable {

	/* package */View adView = null;
	private Thread thread = null;
	private int runCount = 0;
	volatile boolean finished = false;
	
	static void markFinished(ShallWeAdActivity activity) {
		activity.finished = true;
	}
	
	@Override public void finish() {
		SdkLog.debug("ShallWeAdActivity finish");
		ShallWeAd.notifyActivityListener();
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		super.finish();
	}
	
	@Override public void onBackPressed() {
		SdkLog.debug("ShallWeAdActivity onBackPressed " + adView);
		// With no adView, back is swallowed. Otherwise goBack is tried by reflection, and the
		// activity closes only when it returns false or fails.
		if (adView != null) {
			boolean ret = false;
			try {
				ret = (Boolean)adView.getClass().getMethod("goBack").invoke(adView);
			} catch (Throwable e) {
			}
			if (!ret) {
				super.onBackPressed();
			}
		}
	}
	
	@Override protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		thread = new Thread(this);
		thread.start();
	}
	@Override protected void onPause() {
		SdkLog.debug("ShallWeAdActivity onPause");
		super.onPause();
	}
	@Override protected void onStop() {
		SdkLog.debug("ShallWeAdActivity onStop");
		// Any move off screen ends the ad instead of leaving it in the back stack.
		finish();
		super.onStop();
	}
	
	@Override public void run() {
		try {
			if (runCount > 0) Thread.sleep(5000); // wait 5 seconds before every run after the first
			// Once markFinished has set the flag, the delayed run returns without calling finish.
			if (finished) return;
			runCount++;
			ShallWeAd.ensureInstance(this);
			SdkLog.debug("ShallWeAdActivity Start");
		
			if (ExSdkBridge.isAvailable()) {
				try {
					SdkCore.getHandler().post(new MarkActivityFinished(this));
				} catch (Throwable t) {
					SdkLog.error(t);
				}
			}

			if (runCount > 1) {
				finish(); thread = null;
			} else {
				thread = new Thread(this);
				thread.start();
			}
		} catch (InterruptedException ie) {
			SdkLog.error(ie);
			return;
		}
	}
}
