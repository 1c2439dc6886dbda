/*
 * Cancel listener that removes the activity's managed dialog 95, the one EventDialogTask shows, so
 * the next showDialog builds it anew.
 */
package com.meltevel.gallerylock.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

final class CancelDialog95Listener implements DialogInterface.OnCancelListener {
    final Context context;

    CancelDialog95Listener(Context context) {
		this.context = context;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		((Activity)context).removeDialog(95);
	}
}
