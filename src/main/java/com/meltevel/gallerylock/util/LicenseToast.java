/*
 * Runnable that shows only the generic license error string as a short toast, on whichever
 * handler's thread runs it.
 */
package com.meltevel.gallerylock.util;

import android.content.Context;
import android.widget.Toast;

import com.meltevel.gallerylock.R;

final class LicenseToast implements Runnable {

	final Context context;
	
	LicenseToast(Context context) {
		this.context = context;
	}
	
	@Override
	public final void run() {
		Toast.makeText(context, context.getResources().getString(R.string.msg_err_license), Toast.LENGTH_SHORT).show();
	}
}
