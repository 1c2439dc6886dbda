/*
 * Dialog button listener that dismisses the dialog, whichever button was pressed.
 */
package com.meltevel.gallerylock.util;

import android.content.DialogInterface;

final class AlertDismissListener implements DialogInterface.OnClickListener {

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
	}
}
