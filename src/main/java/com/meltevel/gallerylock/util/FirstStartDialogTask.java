/*
 * Runnable that shows an alert with the first-start title and summary strings and a single OK
 * button. That button's FirstStartOkListener reads callback back from this task, runs it if it is
 * non-null and dismisses the dialog.
 */
package com.meltevel.gallerylock.util;

import android.app.Activity;
import android.app.AlertDialog;

import com.meltevel.gallerylock.R;

final class FirstStartDialogTask implements Runnable {

	final Activity activity;
	final int titleResId;
	final int summaryResId;
	final ResultCallback2 callback;
	
	FirstStartDialogTask(Activity activity, ResultCallback2 callback) {
		this.activity = activity;
		this.titleResId = R.string.dialog_first_start_title;
		this.summaryResId = R.string.dialog_first_start_summary;
		this.callback = callback;
	}
	
	
	@Override
	public final void run() {
		new AlertDialog.Builder(activity).setIcon(android.R.drawable.ic_dialog_alert).setTitle(this.titleResId).setMessage(summaryResId).setPositiveButton(android.R.string.ok, new FirstStartOkListener(this)).create().show();
	}
}
