/*
 * View click listener that dismisses the AlertDialog it was built with, whichever view is clicked.
 */
package com.meltevel.gallerylock.util;

import android.app.AlertDialog;
import android.view.View;

final class DismissDialogListener3 implements View.OnClickListener {
    final AlertDialog dialog;

	DismissDialogListener3(AlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
