/*
 * Starts a prepared sync thread and closes the dialog. If dialing is enabled and a stored flag is
 * not set, it shows the buy-pro dialog instead and leaves the thread unstarted.
 */
package com.meltevel.gallerylock.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

final class StartSyncDialogListener  implements View.OnClickListener {
    final SettingsStore session;
    final Activity activity;
    final Thread syncThread;
    final AlertDialog dialog;

    StartSyncDialogListener(SettingsStore session, Activity activity, Thread syncThread, AlertDialog dialog) {
		this.session = session;
		this.activity = activity;
		this.syncThread = syncThread;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (Constants.dialEnabled && !session.prefs.getBoolean("tmp_tobedelete37", false)) {
			GalleryLockUtils.showBuyProDialog(activity);
			return;
		}
		// A Thread can be started only once, so starting it a second time would throw
		// IllegalThreadStateException.
		syncThread.start();
		String message = EncodedStrings.encodedString23;
		dialog.dismiss();
	}
}
