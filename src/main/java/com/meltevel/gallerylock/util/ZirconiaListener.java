/*
 * Callback registered with the checker. a logs a valid result and posts a ZirconiaValidRunnable,
 * and b logs an invalid result and posts a ZirconiaInvalidRunnable. Both post to handler, which
 * must be set before either runs, or the post throws.
 */
package com.meltevel.gallerylock.util;

import android.os.Handler;
import android.util.Log;

final class ZirconiaListener implements
		com.samsung.zirconia.b {
	final ZirconiaLicenseChecker owner;
	Handler handler;

	ZirconiaListener(final ZirconiaLicenseChecker owner0) {
		this.owner = owner0;
	}

	@Override
	public final void a() {
		Log.d("ZirconiaTest", "License is valid");
		this.handler
				.post(new com.meltevel.gallerylock.util.ZirconiaValidRunnable(
						this));
	}

	@Override
	public final void b() {
		Log.d("ZirconiaTest", "License is invalid");
		this.handler
				.post(new com.meltevel.gallerylock.util.ZirconiaInvalidRunnable(
						this));
	}
}
