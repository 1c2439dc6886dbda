package com.meltevel.gallerylock.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Daily task: records the time of the daily check in "tmp_tobedelete17", which startDailyTask
 * reads. The code holds no request for it to send.
 */
final class ServerSyncTask implements Runnable {

	final SettingsStore prefs;
	final Context context;

	ServerSyncTask(final SettingsStore prefs, final Context context) {
		this.prefs = prefs;
		this.context = context;
	}

	@Override
	public final void run() {
		SharedPreferences.Editor editor = prefs.prefs.edit();
		editor.putLong("tmp_tobedelete17", System.currentTimeMillis());
		editor.commit();
	}
}
