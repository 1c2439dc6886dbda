/*
 * TimerTask that finishes the given context, which must be an Activity or the cast throws. It runs
 * on the Timer's thread.
 */
package com.meltevel.gallerylock.util;

import android.app.Activity;
import android.content.Context;

import java.util.TimerTask;

final class FinishActivityTimerTask extends TimerTask {

	final Context context;
	
	FinishActivityTimerTask(final Context context) {
		super();
		this.context = context;
	}
	
	
	@Override
	public final void run() {
		((Activity) context).finish();
	}
}
