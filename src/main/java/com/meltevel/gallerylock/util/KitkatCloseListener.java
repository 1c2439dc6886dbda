/*
 * Close-button handler for the upgrade dialog. It dismisses the dialog and then finishes the
 * activity held by the KitkatUpgradeDialogTask.
 */
package com.meltevel.gallerylock.util;

import android.app.Dialog;
import android.view.View;

final class KitkatCloseListener implements View.OnClickListener {

	final KitkatUpgradeDialogTask task;
	final Dialog dialog;
	
	KitkatCloseListener(final KitkatUpgradeDialogTask task, final Dialog dialog) {
		this.task = task;
		this.dialog = dialog;
	}
	
	
	@Override
    public final void onClick(final View v) {
    	dialog.dismiss();
    	task.activity.finish();
    }
}
