/*
 * Creates the loading dialog from DialogFactory, stores it in the static
 * BaseActivity.sharedDialog, which WaitDialogRunnable also writes, and shows it. Each run replaces
 * whatever dialog was stored before.
 */
package com.meltevel.gallerylock;

import android.app.Activity;

import com.meltevel.gallerylock.util.DialogFactory;

final class ProgressDialogRunnable implements Runnable {

	final Activity activity;
	final boolean cancelable;

	ProgressDialogRunnable(Activity activity, boolean cancelable) {
		this.activity = activity;
		this.cancelable = cancelable;
	}

	@Override
	public void run() {
		BaseActivity.sharedDialog = DialogFactory.createLoadingDialog(activity);
		// When cancelable, the back key finishes the activity and outside taps do nothing.
		if (cancelable) {
			BaseActivity.sharedDialog.setOnKeyListener(new DialogBackKeyListener(this));
			BaseActivity.sharedDialog.setCanceledOnTouchOutside(false);
		}
		BaseActivity.sharedDialog.show();
	}
}
