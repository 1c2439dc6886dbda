/*
 * Dialog button handler that confirms moving the shared files. It closes dialog 52, then starts
 * MoveFilesRunnable on a new thread kept in activity.workerThread, or shows a toast and stops if
 * no folder is chosen.
 */
package com.meltevel.gallerylock;

import android.content.DialogInterface;
import android.widget.Toast;

final class ConfirmMoveListener implements DialogInterface.OnClickListener {
	
	final HideByShareActivity activity;
	
	ConfirmMoveListener(HideByShareActivity hideByShareActivity) {
		activity = hideByShareActivity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.dismissDialog(52);
		
		// A null folder and an empty name both count as no choice.
		if (activity.selectedFolder == null || "".equals(activity.selectedFolder)) {
			// Prompt failure
			Toast.makeText(activity, activity.getResources().getString(R.string.msg_err_no_folder), Toast.LENGTH_SHORT).show();
			return;
		}
		
		activity.workerThread = new Thread(new MoveFilesRunnable(this));
		activity.workerThread.start();
	}
}
