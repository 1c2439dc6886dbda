/*
 * Sets the BaseActivity's play button image and musicPlaying flag from the intent's isPlaying
 * extra: true shows the pause icon and sets the flag, while false or a missing extra shows the
 * play icon and clears it.
 */
package com.meltevel.gallerylock;

import android.content.Intent;

final class MusicStateUpdateRunnable implements Runnable {

	final MusicStateReceiver receiver;
	final Intent intent;

	MusicStateUpdateRunnable(MusicStateReceiver receiver, Intent intent) {
		this.receiver = receiver;
		this.intent = intent;
	}

	@Override
	public void run() {
		if (intent.getExtras().getBoolean("isPlaying")) {
			receiver.activity.playButton
					.setImageResource(R.drawable.icon_osd_pause);
			receiver.activity.musicPlaying = true;
		} else {
			receiver.activity.playButton
					.setImageResource(R.drawable.icon_osd_play);
			receiver.activity.musicPlaying = false;
		}
	}
}
