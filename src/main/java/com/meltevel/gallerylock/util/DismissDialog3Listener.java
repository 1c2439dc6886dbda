/*
 * Dialog button handler that dismisses managed dialog 3 of the held activity, whatever button id
 * is passed in.
 */
package com.meltevel.gallerylock.util;

import android.app.Activity;
import android.content.DialogInterface;

final class DismissDialog3Listener implements DialogInterface.OnClickListener {
	final Activity act;

	DismissDialog3Listener(Activity a) {
		this.act = a;
	}

	public final void onClick(DialogInterface dialog, int paramInt) {
		act.dismissDialog(3);
	}
}
