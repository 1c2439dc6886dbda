/*
 * Runnable showing a short toast with the msg_file_not_valid string, resolved from the stored
 * activity's resources.
 */
package com.meltevel.gallerylock.util;

import android.app.Activity;
import android.widget.Toast;

import com.meltevel.gallerylock.R;

final class ShowInvalidFileToastOnUi implements Runnable {

	final Activity activity;
	
	ShowInvalidFileToastOnUi(final Activity activity) {
		this.activity = activity;
	}
	
	
	@Override
	public final void run() {
		Toast.makeText(activity, activity.getResources().getString(R.string.msg_file_not_valid), Toast.LENGTH_SHORT).show();	
	}
}
