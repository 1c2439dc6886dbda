/*
 * Seek bar listener that ties the bar to the music stream volume. Every progress change, whether
 * from the user or from code, sets STREAM_MUSIC to the progress value with no flags. It also
 * switches the icon to mute at 0 and to small volume above 0. Touch start and stop need no
 * handling.
 */
package com.meltevel.gallerylock;

import android.media.AudioManager;
import android.widget.ImageView;
import android.widget.SeekBar;

final class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {

	final BaseActivity activity;
	final ImageView icon;
	final AudioManager audioManager;

	VolumeSeekBarListener(BaseActivity activity, ImageView icon,
			AudioManager audioManager) {
		this.activity = activity;
		this.icon = icon;
		this.audioManager = audioManager;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if (progress == 0)
			icon.setImageResource(R.drawable.ic_volume_mute);
		else
			icon.setImageResource(R.drawable.ic_volume_small);
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// NOP
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// NOP
	}
}
