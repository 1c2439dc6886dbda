/*
 * Dialog button handler that dismisses managed dialog 2 on its activity; unlike removeDialog, this
 * keeps the dialog object cached for its next showing.
 */
package com.meltevel.gallerylock.util;

import android.app.Activity;
import android.content.DialogInterface;

final class DismissDialog2Listener implements DialogInterface.OnClickListener {
	final Activity activity;

	DismissDialog2Listener(Activity passedActivity) {
		this.activity = passedActivity;
	}

	public final void onClick(DialogInterface dialog, int paramInt) {
		activity.dismissDialog(2);
	}
}
