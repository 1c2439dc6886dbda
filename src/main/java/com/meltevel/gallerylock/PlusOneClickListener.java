/*
 * Handler for the +1 button that records the click in settings and starts the given intent for a
 * result with request code 0; any exception is only logged.
 */
package com.meltevel.gallerylock;

import android.content.Intent;

import com.google.android.gms.plus.PlusOneButton;

final class PlusOneClickListener implements PlusOneButton.OnPlusOneClickListener {
	final InfoActivity activity;
	
	PlusOneClickListener(InfoActivity infoActivity) {
		activity = infoActivity;
	}
	
	@Override
	public final void onPlusOneClick(Intent intent) {
		try {
			// Record the click and launch the +1 intent
			activity.settings.setPlusOneClicked();
			activity.startActivityForResult(intent, 0);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
