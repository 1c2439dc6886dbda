package com.meltevel.gallerylock.util;

import android.app.Activity;
import android.widget.Toast;

import com.meltevel.gallerylock.R;

/**
 * Reports a finished data move and then runs the caller's callback, if any.
 */
final class SdRootChangeDoneAction implements Runnable {

	final Activity activity;
	final CompletionCallback callback;

	SdRootChangeDoneAction(final Activity activity, final CompletionCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public final void run() {
		Toast.makeText(activity, R.string.msg_media_folder_change_complete, Toast.LENGTH_SHORT).show();
		if (callback != null) {
			callback.onDone();
		}
	}
}
