package com.meltevel.gallerylock.util;

import android.app.Activity;

/**
 * Holds the activity that FinishOnClickListener closes.
 */
final class ActivityHost {
	final Activity activity;

	ActivityHost(final Activity activity) {
		this.activity = activity;
	}
}
