/*
 * Shows a short not-enough-space toast in which every "@" in the string becomes the size formatted
 * by Formatter.formatFileSize, so a byte count such as 1048576 appears as a readable MB value.
 */
package com.meltevel.gallerylock.util;

import android.content.Context;
import android.text.format.Formatter;
import android.widget.Toast;

import com.meltevel.gallerylock.R;

final class NoSpaceToast implements Runnable {

	final Context context;
	final long size;
	
	NoSpaceToast(final Context context, final long size) {
		this.context = context;
		this.size = size;
	}
	
	
	@Override
	public final void run() {
        String msg = context.getResources().getString(R.string.msg_no_enough_space).replaceAll("@", Formatter.formatFileSize(context, size));
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
