/*
 * Background task that scans the music folder only when no playlist exists yet, then broadcasts
 * the player's current play state.
 */
package com.meltevel.gallerylock.service;

import java.util.ArrayList;

final class MusicLoadRunnable implements Runnable {

	final MusicService service;

	MusicLoadRunnable(MusicService service) {
		this.service=service;
	}

	@Override
	public final void run() {
		if (service.playlist == null) {
			ArrayList<String> list = new ArrayList<String>();
			service.collectMp3Files(service.settings.getMp3Path(), list);
			service.playlist = list;
		}

		service.broadcastPlayState();
	}
}
