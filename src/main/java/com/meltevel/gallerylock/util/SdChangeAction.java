package com.meltevel.gallerylock.util;

import android.app.Activity;
import android.os.Handler;

/**
 * Start button of the storage upgrade dialog: moves the data to the primary external storage on
 * its own thread.
 */
final class SdChangeAction implements ResultCallback2, Runnable {

	final Activity activity;
	final String sdRoot;
	final Handler handler;
	final SettingsStore prefs;

	SdChangeAction(final Activity activity, final String sdRoot, final Handler handler, final SettingsStore prefs) {
		this.activity = activity;
		this.sdRoot = sdRoot;
		this.handler = handler;
		this.prefs = prefs;
	}

	@Override
	public final void onDone() {
		new Thread(this).start();
	}

	@Override
	public final void run() {
		GalleryLockUtils.moveDataToSdRoot(activity, sdRoot, handler, null);
	}
}
