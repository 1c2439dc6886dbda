/*
 * Click handler that starts MusicService with an "action" extra of 3, or shows the MP3 path
 * message when no MP3 path is saved.
 */
package com.meltevel.gallerylock;

import android.content.Intent;
import android.view.View;

import com.meltevel.gallerylock.service.MusicService;
import com.meltevel.gallerylock.util.DialogFactory;

final class MusicNextClickListener implements View.OnClickListener {

	final BaseActivity activity;

	MusicNextClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Same empty-path guard as MusicPlayPauseClickListener.
		if ("".equals(activity.appPrefs.getMp3Path()))
			DialogFactory.showMp3PathMessage(activity);
		else {
			// The explicit intent names the service class directly.
			Intent intent = new Intent(activity, MusicService.class);
			// Action 3 goes to MusicService, which decides what it does.
			intent.putExtra("action", 3);
			// startService delivers the intent to the service, starting it first if it is not
			// already running.
			activity.startService(intent);
		}
	}
}
