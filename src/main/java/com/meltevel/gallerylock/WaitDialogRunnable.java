/*
 * Creates a wait dialog with the msg_wait text, stores it in the static BaseActivity.sharedDialog
 * in place of any earlier dialog, and shows it; any failure is silently swallowed.
 */
package com.meltevel.gallerylock;

import android.app.Activity;

import com.meltevel.gallerylock.util.DialogFactory;

final class WaitDialogRunnable implements Runnable {

	final Activity activity;
	final int messageId;

	WaitDialogRunnable(Activity activity) {
		this.activity = activity;
		this.messageId = R.string.msg_wait;
	}

	@Override
	public void run() {
		try {
			BaseActivity.sharedDialog = DialogFactory.createWaitDialog(activity,
					messageId);
			BaseActivity.sharedDialog.show();
		} catch (Exception e) {
		}
	}
}
