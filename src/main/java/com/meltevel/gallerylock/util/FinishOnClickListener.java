/*
 * Dialog listener that finishes the host's activity on any click, whichever button was pressed.
 */
package com.meltevel.gallerylock.util;

import android.content.DialogInterface;

final class FinishOnClickListener implements DialogInterface.OnClickListener {
	final ActivityHost host;

	FinishOnClickListener(final ActivityHost host) {
		this.host = host;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		this.host.activity.finish();
	}
}
