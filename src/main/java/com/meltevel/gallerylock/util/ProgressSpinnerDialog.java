package com.meltevel.gallerylock.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Spinner-style progress dialog for the wait and server-loading dialogs.
 */
final class ProgressSpinnerDialog extends ProgressDialog {

	ProgressSpinnerDialog(Context context) {
		super(context);
		setProgressStyle(ProgressDialog.STYLE_SPINNER);
	}
}
