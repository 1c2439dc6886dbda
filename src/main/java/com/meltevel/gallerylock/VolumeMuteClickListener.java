/*
 * Mute toggle for the music stream, paired with a seek bar. When the stream volume is 0, it sets
 * the stream to 20, shows the small-volume icon and moves the bar to activity.savedVolume.
 * Otherwise it saves the current volume in savedVolume, sets the stream to 0, shows the mute icon
 * and sets the bar to 0.
 */
package com.meltevel.gallerylock;

import android.media.AudioManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

final class VolumeMuteClickListener implements View.OnClickListener {

	final BaseActivity activity;
	final AudioManager audioManager;
	final ImageView icon;
	final SeekBar volumeBar;

	VolumeMuteClickListener(BaseActivity activity, AudioManager audioManager,
			ImageView icon, SeekBar volumeBar) {
		this.activity = activity;
		this.audioManager = audioManager;
		this.icon = icon;
		this.volumeBar = volumeBar;
	}

	@Override
	public void onClick(View arg0) {
		int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		if (volume == 0) {
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 20, 0);
			icon.setImageResource(R.drawable.ic_volume_small);
			volumeBar.setProgress(activity.savedVolume);
		} else {
			activity.savedVolume = audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
			icon.setImageResource(R.drawable.ic_volume_mute);
			volumeBar.setProgress(0);
		}
	}
}
