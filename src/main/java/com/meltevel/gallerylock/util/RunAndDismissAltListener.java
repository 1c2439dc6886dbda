/*
 * View click handler that calls the callback's onDone unless the callback is null, then dismisses
 * the given dialog, so onDone runs while it still shows.
 */
package com.meltevel.gallerylock.util;

import android.app.Dialog;
import android.view.View;

final class RunAndDismissAltListener implements View.OnClickListener {
	final ResultCallback2 callback;
	final Dialog dialog;

	RunAndDismissAltListener(ResultCallback2 runnable, Dialog failDialog) {
		callback   = runnable;
		dialog     = failDialog;
	}

	public final void onClick(View button) {
		if (callback != null) {
			callback.onDone();
		}
		dialog.dismiss();
	}
}
