/*
 * Dialog button handler that starts hiding shared files. A single shared item is moved at once by
 * SendFilesRunnable on a new thread. A multi-item share opens dialog 52, the dialog that
 * ConfirmMoveListener and DismissDialogListener2 close.
 */
package com.meltevel.gallerylock;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

final class HideByShareSendListener implements DialogInterface.OnClickListener {
	
	final HideByShareActivity activity;
	
	HideByShareSendListener(HideByShareActivity hideByShareActivity) {
		activity = hideByShareActivity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Any action other than ACTION_SEND_MULTIPLE, such as ACTION_SEND, takes the single-file
		// path; action must be non-null here.
		if (!activity.action.equals(Intent.ACTION_SEND_MULTIPLE)) {
			// Move single file
			if (activity.selectedFolder == null || "".equals(activity.selectedFolder)) {
				Toast.makeText(activity, activity.getResources().getString(R.string.msg_err_no_folder), Toast.LENGTH_SHORT).show();
				return;
			}
			// The thread is not kept in a field, unlike the multi-file worker, so the activity
			// cannot interrupt it.
			Thread thread = new Thread(new SendFilesRunnable(this));
			thread.start();
		} else {
			// Open dialog to move multiple
			activity.showDialog(52);
		}
	}
}
