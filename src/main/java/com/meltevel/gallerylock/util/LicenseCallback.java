/*
 * Keeps a counter under "tmp_tobedelete12" in the preferences of a SettingsStore and changes it
 * from two callbacks: a() shows the notification icon and sets the counter to 0, while b() raises
 * it or, past the limit, acts through the handler.
 */
package com.meltevel.gallerylock.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

public final class LicenseCallback implements com.android.vending.licensing.h {

	Context context;
	private SettingsStore settings;
	private Handler handler;

	public LicenseCallback(Context context, Handler handler) {
		this.context = context;
		settings = new SettingsStore(context);
		this.handler = handler;
	}

	@Override
	public final void a() {
		settings.showNotiIcon();
		settings.recordTmpDeleteTwoTime();
		SharedPreferences.Editor editor = settings.prefs.edit();
		editor.putInt("tmp_tobedelete12", 0);
		// commit() writes synchronously, so the reset is stored before a() returns.
		editor.commit();
	}

	@Override
	public final void b() {
		// Below the limit, stores getTmpDeleteCount() + 1; above 3, it toasts and hides the icon.
		// Both paths record the time.
		if (settings.getTmpDeleteCount() > 3) {
			// The toast runnable gets this callback and runs on the handler's thread.
			handler.post(new com.meltevel.gallerylock.util.LicenseToastRunnable(
					this));
			settings.hideNotiIcon();
		} else {
			SharedPreferences.Editor editor = settings.prefs.edit();
			editor.putInt("tmp_tobedelete12",
					settings.getTmpDeleteCount() + 1);
			editor.commit();
		}
		settings.recordTmpDeleteTwoTime();
	}
}
