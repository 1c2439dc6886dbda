/*
 * UI-thread step after SendFilesRunnable moves its file: shows the msg_gallery_move_ok toast and
 * finishes the HideByShareActivity.
 */
package com.meltevel.gallerylock;

import android.widget.Toast;

final class MoveSuccessRunnable implements Runnable {
	
	final SendFilesRunnable task;
	
	MoveSuccessRunnable(SendFilesRunnable sendFilesRunnable) {
		task = sendFilesRunnable;
	}
	
	@Override
	public final void run() {
		Toast.makeText(task.sendListener.activity, task.sendListener.activity.getResources().getString(R.string.msg_gallery_move_ok), Toast.LENGTH_SHORT).show();
		task.sendListener.activity.finish();	
	}

}
