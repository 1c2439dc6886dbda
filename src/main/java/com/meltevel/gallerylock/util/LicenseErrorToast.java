/*
 * Runnable that, when posted to a Handler, logs an error and shows the license error text followed
 * by a colon and the given detail message.
 */
package com.meltevel.gallerylock.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.meltevel.gallerylock.R;

final class LicenseErrorToast implements Runnable {

	final Context context;
	final String message;
	
	LicenseErrorToast(Context context, String message) {
		this.context = context;
		this.message = message;
	}
	
	@Override
	public final void run() {
		Log.e("Test Initialize", "!Exception!");
		Toast.makeText(context, context.getResources().getString(R.string.msg_err_license) + ":" + message, Toast.LENGTH_SHORT).show();
	}
}
