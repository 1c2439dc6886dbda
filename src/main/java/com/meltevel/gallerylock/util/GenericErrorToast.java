/*
 * Runnable that shows a short toast with the msg_err_1 string in the given context. Construction
 * only stores the context.
 */
package com.meltevel.gallerylock.util;

import android.content.Context;
import android.widget.Toast;

import com.meltevel.gallerylock.R;

final class GenericErrorToast implements Runnable {

	final Context context;
	
	GenericErrorToast(final Context context) {
		this.context = context;
	}
	
	
	@Override
	public final void run() {
        Toast.makeText(context, R.string.msg_err_1, Toast.LENGTH_SHORT).show();
	}
}
