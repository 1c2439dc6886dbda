/*
 * Shows a long toast with the license error string prefixed by "Zirconia:", reaching the activity
 * through the invalid-result runnable, its listener and the checker.
 */
package com.meltevel.gallerylock.util;

import android.widget.Toast;

import com.meltevel.gallerylock.R;

final class ZirconiaToastRunnable implements Runnable {
	final com.meltevel.gallerylock.util.ZirconiaInvalidRunnable owner;

	ZirconiaToastRunnable(final ZirconiaInvalidRunnable owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		Toast.makeText(
				this.owner.owner.owner.activity,
				"Zirconia:"
						+ this.owner.owner.owner.activity
								.getResources()
								.getString(R.string.msg_err_license),
				Toast.LENGTH_LONG).show();
	}
}
