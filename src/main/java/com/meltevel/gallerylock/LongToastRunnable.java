/*
 * Shows a long toast, centred on screen, with the string resource messageId, using the application
 * context; as a Runnable it can be posted to the UI thread from other threads.
 */
package com.meltevel.gallerylock;

import android.view.Gravity;
import android.widget.Toast;

final class LongToastRunnable implements Runnable {

	final BaseActivity activity;
	final int messageId;

	LongToastRunnable(BaseActivity activity, int messageId) {
		super();
		this.activity = activity;
		this.messageId = messageId;
	}

	@Override
	public void run() {
		Toast toast = Toast.makeText(activity.getApplicationContext(), activity
				.getResources().getString(messageId), Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
