/*
 * UI-thread step for a failed single-file hide: shows the msg_err_1 toast and finishes the
 * HideByShareActivity reached through the SendFilesRunnable's listener.
 */
package com.meltevel.gallerylock;

import android.widget.Toast;

final class MoveFailureRunnable implements Runnable {
	
	final SendFilesRunnable task; 
	
	MoveFailureRunnable(SendFilesRunnable sendFilesRunnable) {
		task = sendFilesRunnable;
	}
	
	@Override
	public final void run() {
		Toast.makeText(task.sendListener.activity, task.sendListener.activity.getResources().getString(R.string.msg_err_1), Toast.LENGTH_SHORT).show();
		task.sendListener.activity.finish();	
	}
}
