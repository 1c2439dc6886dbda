/*
 * Dialog button handler that finishes the whole HideByShareActivity, not just the dialog, so the
 * share flow is abandoned.
 */
package com.meltevel.gallerylock;

import android.content.DialogInterface;

final class HideByShareDismissListener implements DialogInterface.OnClickListener {
	
	final HideByShareActivity activity;

	HideByShareDismissListener(HideByShareActivity hideByShareActivity) {
		activity = hideByShareActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
