package com.meltevel.gallerylock.util;

import android.os.Handler;

/**
 * Tells the progress handler, 100 ms later, that the work is over (what 2 closes its dialog).
 */
final class DelayedHandlerMessage implements Runnable {

	final Handler handler;

	DelayedHandlerMessage(final Handler handler) {
		this.handler = handler;
	}

	@Override
	public final void run() {
		if (handler != null) {
			handler.sendEmptyMessageDelayed(2, 100L);
		}
	}
}
