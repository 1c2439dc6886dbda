/*
 * ProgressDialogRunnable sets this on the shared loading dialog when it is cancelable. Because it
 * consumes back key events, the dialog never handles the back key itself.
 */
package com.meltevel.gallerylock;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DialogBackKeyListener implements DialogInterface.OnKeyListener {

	final ProgressDialogRunnable parent;

	DialogBackKeyListener(ProgressDialogRunnable parent) {
		this.parent = parent;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Releasing the back key finishes the activity; back key events are consumed.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			// Other keys go to the dialog's normal handling.
			return false;
		}
		// The press (ACTION_DOWN) is consumed without acting.
		if (event.getAction() == KeyEvent.ACTION_UP) {
			parent.activity.finish();
			parent.activity.overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_right);
		}
		return true;
	}
}
