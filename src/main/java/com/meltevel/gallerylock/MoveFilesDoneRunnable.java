/*
 * Final UI step after MoveFilesRunnable: it shows msg_err_1 if any file failed, otherwise
 * msg_gallery_move_ok, then finishes the HideByShareActivity.
 */
package com.meltevel.gallerylock;

import android.widget.Toast;

final class MoveFilesDoneRunnable implements Runnable {
	
	final MoveFilesRunnable task; 
	
	MoveFilesDoneRunnable(MoveFilesRunnable moveFilesRunnable) {
		task = moveFilesRunnable;
	}
	
	@Override
	public final void run() {
		Toast.makeText(task.confirmListener.activity.getApplicationContext(), task.confirmListener.activity.getResources().getString(task.failed ? R.string.msg_err_1 : R.string.msg_gallery_move_ok), Toast.LENGTH_SHORT).show();
		task.confirmListener.activity.finish();	
	}
}
