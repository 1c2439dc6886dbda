/*
 * Play/pause button handler. With an empty MP3 path it shows DialogFactory's MP3 path message.
 * Otherwise it sends MusicService an intent with action 2 while musicPlaying is true, or starts
 * the service through GalleryLockUtils when it is false. musicPlaying is set by
 * MusicStateUpdateRunnable from broadcasts that carry an isPlaying extra.
 */
package com.meltevel.gallerylock;

import android.content.Intent;
import android.view.View;

import com.meltevel.gallerylock.service.MusicService;
import com.meltevel.gallerylock.util.DialogFactory;
import com.meltevel.gallerylock.util.GalleryLockUtils;

final class MusicPlayPauseClickListener implements View.OnClickListener {

	final BaseActivity activity;

	MusicPlayPauseClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// An empty MP3 path shows the MP3 path message instead of controlling music.
		if ("".equals(activity.appPrefs.getMp3Path()))
			DialogFactory.showMp3PathMessage(activity);
		else {
			if (activity.musicPlaying) {
				Intent intent = new Intent(activity, MusicService.class);
				intent.putExtra("action", 2);
				activity.startService(intent);
			} else
				GalleryLockUtils.startMusicService(activity);
		}
	}
}
