/*
 * Starts sending a verification email. On click it shows the in-progress text on the button and
 * disables the button so it cannot be pressed again. It then runs EmailSendTask on a new thread.
 * That task reads this listener's fields and posts its results back through handler.
 */
package com.meltevel.gallerylock.util;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.meltevel.gallerylock.R;

final class EmailSendClickListener implements View.OnClickListener {

	final Button button;
	final Context context;
	final SettingsStore settings;
	final Handler handler;
	
	EmailSendClickListener(final Button button, final Context context, final SettingsStore settings, final Handler handler) {
		this.button = button;
		this.context = context;
		this.settings = settings;
		this.handler = handler;
	}
	
	
	@Override
	public final void onClick(final View v) {
		button.setText(context.getResources().getString(R.string.msg_progressing));
		button.setEnabled(false);
		new Thread(new EmailSendTask(this)).start();
	}
}
