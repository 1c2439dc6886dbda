/*
 * OK handler for the first-start dialog. It runs the task's callback first, when one was given,
 * and then dismisses the dialog.
 */
package com.meltevel.gallerylock.util;

import android.content.DialogInterface;

final class FirstStartOkListener implements DialogInterface.OnClickListener {

	final FirstStartDialogTask parent;
	
	FirstStartOkListener(final FirstStartDialogTask parent) {
		this.parent = parent;
	}
	
	
	@Override
    public final void onClick(final DialogInterface dialog, final int which) {
		if(parent.callback != null) parent.callback.onDone();
        dialog.dismiss();
    }
}
