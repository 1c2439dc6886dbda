/*
 * Dialog key handler that finishes the HideByShareActivity when Back is pressed.
 */
package com.meltevel.gallerylock;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class HideByShareKeyListener implements DialogInterface.OnKeyListener {
	
	final HideByShareActivity activity;
		
	HideByShareKeyListener(HideByShareActivity hideByShareActivity) {
		activity = hideByShareActivity;
	}
	
	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Close the activity when back is pressed
			activity.finish();
		}
		// Returning false leaves the key unconsumed, so the dialog still handles Back in its own
		// way as well.
		return false;
	}
}
