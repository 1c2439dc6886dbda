/*
 * Shows the license error string from resources as a short toast, using the context held by its
 * owning LicenseCallback.
 */
package com.meltevel.gallerylock.util;

import android.widget.Toast;

import com.meltevel.gallerylock.R;

final class LicenseToastRunnable implements Runnable {
	final LicenseCallback owner;

	LicenseToastRunnable(final LicenseCallback owner0) {
		this.owner = owner0;
	}

	@Override
	public final void run() {
		Toast.makeText(
				this.owner.context,
				this.owner.context.getResources().getString(
						R.string.msg_err_license), Toast.LENGTH_SHORT).show();
	}
}
