/*
 * Dialog button handler that only closes dialog 52 on the HideByShareActivity, leaving the
 * activity and its selected folder as they are.
 */
package com.meltevel.gallerylock;

import android.content.DialogInterface;

final class DismissDialogListener2 implements DialogInterface.OnClickListener {
	final HideByShareActivity activity;
	
	DismissDialogListener2(HideByShareActivity hideByShareActivity) {
		activity = hideByShareActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.dismissDialog(52);
	}
}
