/*
 * Start-button handler for the upgrade dialog. It calls the task's callback before dismissing,
 * with no null check, so the task must be built with a callback.
 */
package com.meltevel.gallerylock.util;

import android.app.Dialog;
import android.view.View;

final class KitkatStartListener implements View.OnClickListener {

	final KitkatUpgradeDialogTask task;
	final Dialog dialog;
	
	KitkatStartListener(final KitkatUpgradeDialogTask task, final Dialog dialog) {
		this.task = task;
		this.dialog = dialog;
	}
	
	
	@Override
    public final void onClick(final View v) {
		task.callback.onDone();
    	dialog.dismiss();
    }
}
