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
		// Any key event, not only back, finishes the activity; true consumes it.
		parent.activity.finish();
		parent.activity.overridePendingTransition(R.anim.slide_in_left,
				R.anim.slide_out_right);
		return true;
	}
}
