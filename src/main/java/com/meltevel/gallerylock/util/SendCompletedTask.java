/*
 * Sets the send button's text to the completed message. It touches a view, so it must run on the
 * UI thread.
 */
package com.meltevel.gallerylock.util;

import com.meltevel.gallerylock.R;

final class SendCompletedTask implements Runnable {

	final EmailSendTask task;
	
	SendCompletedTask(final EmailSendTask task) {
		this.task = task;
	}
	
	
	@Override
	public final void run() {
		task.sender.button.setText(task.sender.context.getResources().getString(R.string.msg_send_completed));
	}
}
