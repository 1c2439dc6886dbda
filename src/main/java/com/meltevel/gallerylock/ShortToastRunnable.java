/*
 * Shows a short toast, centred on screen, with the string resource messageId, using the
 * application context; like LongToastRunnable, it can be posted to the UI thread.
 */
package com.meltevel.gallerylock;

import android.view.Gravity;
import android.widget.Toast;

final class ShortToastRunnable implements Runnable {

	final BaseActivity activity;
	final int messageId;

	ShortToastRunnable(BaseActivity activity, int messageId) {
		this.activity = activity;
		this.messageId = messageId;
	}

	@Override
	public void run() {
		Toast toast = Toast.makeText(activity.getApplicationContext(),
				activity.getResources().getString(messageId),
				Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
