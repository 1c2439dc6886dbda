/*
 * Runnable that shows a short toast with the msg_err_no_entry_to_backup string in the given
 * context.
 */
package com.meltevel.gallerylock.util;

import android.content.Context;
import android.widget.Toast;

import com.meltevel.gallerylock.R;

final class NoBackupEntryToast implements Runnable {

	final Context context;
	
	NoBackupEntryToast(final Context context) {
		this.context = context;
	}
	
	
	@Override
	public final void run() {
		Toast.makeText(context, R.string.msg_err_no_entry_to_backup, Toast.LENGTH_SHORT).show();
	}
}
