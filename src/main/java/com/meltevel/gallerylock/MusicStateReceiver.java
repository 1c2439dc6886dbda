/*
 * Broadcast receiver that hands each received intent to MusicStateUpdateRunnable on the
 * BaseActivity's UI thread, where the play button and musicPlaying flag are updated; errors while
 * posting are printed.
 */
package com.meltevel.gallerylock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class MusicStateReceiver extends BroadcastReceiver {

	final BaseActivity activity;

	MusicStateReceiver(BaseActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		try {
			activity.runOnUiThread(new MusicStateUpdateRunnable(this, intent));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
