/*
 * Click listener that finishes the given AlertDialogActivity whenever the view it is set on is
 * clicked.
 */
package com.meltevel.gallerylock;

import android.view.View;

final class CloseDialogListener implements View.OnClickListener{
	final AlertDialogActivity activity;
	
	CloseDialogListener(AlertDialogActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
