package com.meltevel.gallerylock.util;

import android.content.ContentResolver;
import android.content.Context;

/**
 * Starts the market licence check of a package; the callback gets a() allow or b() deny.
 */
public final class LicenseManager {

	public final void initLicense(final ContentResolver resolver, final Context context, final String packageName,
			final com.android.vending.licensing.h callback) {
		new LicenseChecker2(context, packageName).checkAccess(new LicenseResultHandler(callback));
	}
}
