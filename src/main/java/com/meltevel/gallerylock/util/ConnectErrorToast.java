/*
 * Runnable that shows a short toast with the msg_err_connect string in the stored context and does
 * nothing else.
 */
package com.meltevel.gallerylock.util;

import android.content.Context;
import android.widget.Toast;

import com.meltevel.gallerylock.R;

final class ConnectErrorToast implements Runnable {

	final Context context;
	
	ConnectErrorToast(final Context context) {
		this.context = context;
	}
	
	
	@Override
	public final void run() {
        Toast.makeText(context, R.string.msg_err_connect, Toast.LENGTH_SHORT).show();
	}
}
