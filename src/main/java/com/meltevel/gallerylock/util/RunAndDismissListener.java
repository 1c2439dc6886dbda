/*
 * Click handler that runs onDone on the optional callback, skipped when it is null, and afterwards
 * dismisses the dialog passed in at construction.
 */
package com.meltevel.gallerylock.util;

import android.app.Dialog;
import android.view.View;

final class RunAndDismissListener implements View.OnClickListener {
	final ResultCallback2 callback;
	final Dialog dialog;

	RunAndDismissListener(ResultCallback2 runnable, Dialog failDialog) {
		this.callback  = runnable;
		this.dialog    = failDialog;
	}

	public final void onClick(View button) {
		if (callback != null) {
			callback.onDone();
		}
		dialog.dismiss();
	}
}
