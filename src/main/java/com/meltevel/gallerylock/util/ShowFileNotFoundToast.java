/*
 * Runnable that shows a short toast with the msg_err_file_not_found string, resolved through the
 * activity's resources.
 */
package com.meltevel.gallerylock.util;

import android.app.Activity;
import android.widget.Toast;

import com.meltevel.gallerylock.R;

final class ShowFileNotFoundToast implements Runnable {

	final Activity activity;
	
	ShowFileNotFoundToast(final Activity activity) {
		this.activity = activity;
	}
	
	
	@Override
	public final void run() {
		Toast.makeText(activity, activity.getResources().getString(R.string.msg_err_file_not_found), Toast.LENGTH_SHORT).show();
	}
}
