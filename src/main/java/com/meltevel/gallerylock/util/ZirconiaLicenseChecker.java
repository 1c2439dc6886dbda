/*
 * Stores the activity, handler and a SettingsStore in public fields for its listener and runnables
 * to read, then builds the checker. It calls b, registers a ZirconiaListener that shares the
 * handler, then calls a and b again. The fields are set before the listener is registered, so any
 * callback can read them.
 */
package com.meltevel.gallerylock.util;

import android.app.Activity;
import android.os.Handler;

public final class ZirconiaLicenseChecker {

	public SettingsStore settings;
	public Activity activity;
	public Handler handler;

	public final void checkLicense(final Activity activity,
			final Handler handler) {
		this.activity = activity;
		this.handler = handler;
		settings = new SettingsStore(activity);

		final com.samsung.zirconia.f checker = new com.samsung.zirconia.f(
				activity);

		checker.b();

		final com.meltevel.gallerylock.util.ZirconiaListener listener = new com.meltevel.gallerylock.util.ZirconiaListener(
				this);
		// The listener posts its result runnables to this handler, so it must be set before
		// registration.
		listener.handler = handler;

		checker.a(listener);

		checker.a();
		checker.b();
	}

}
