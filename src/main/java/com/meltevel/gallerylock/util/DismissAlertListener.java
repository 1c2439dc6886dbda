/*
 * Dialog button listener that only dismisses the dialog it belongs to.
 */
package com.meltevel.gallerylock.util;

import android.content.DialogInterface;

final class DismissAlertListener implements DialogInterface.OnClickListener {
	DismissAlertListener() {
	}

	@Override
	public final void onClick(DialogInterface d, int w) {
		d.dismiss();
	}
}
