/*
 * Dialog button listener that starts MainActivity with the boolean extra "initPassword" set to
 * true. FLAG_ACTIVITY_NEW_TASK lets the start work from a non-Activity context. The dialog is not
 * dismissed here.
 */
package com.meltevel.gallerylock.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.meltevel.gallerylock.MainActivity;

final class RestartAppClickListener implements DialogInterface.OnClickListener {

	final Context context;
	
	RestartAppClickListener(final Context context) {
		this.context = context;
	}
	
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		Intent intent = new Intent(context, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("initPassword", true);
		context.startActivity(intent);
	}
}
