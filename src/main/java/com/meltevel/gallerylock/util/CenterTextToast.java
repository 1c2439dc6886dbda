package com.meltevel.gallerylock.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Shows a text as a long toast in the middle of the screen; posted to the UI thread by workers.
 */
final class CenterTextToast implements Runnable {

	final Context context;
	final String text;

	CenterTextToast(final Context context, final String text) {
		this.context = context;
		this.text = text;
	}

	@Override
	public final void run() {
		Toast toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
