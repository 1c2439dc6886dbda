package com.meltevel.gallerylock.util;

import android.app.Activity;
import android.widget.Toast;

import com.meltevel.gallerylock.R;

/**
 * Shows the error message together with the exception's own message.
 */
final class ExceptionMessageToast implements Runnable {

	final Activity activity;
	final Exception exception;

	ExceptionMessageToast(final Activity activity, final Exception exception) {
		this.activity = activity;
		this.exception = exception;
	}

	@Override
	public final void run() {
		Toast.makeText(activity, activity.getResources().getString(R.string.msg_err_1) + "\n" + exception.getMessage(),
				Toast.LENGTH_SHORT).show();
	}
}
