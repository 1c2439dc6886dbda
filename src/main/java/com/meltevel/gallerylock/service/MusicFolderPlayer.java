/*
 * Background task that builds the playlist from the configured music folder if none exists yet. It
 * then either restarts the player or starts the next track, and finally broadcasts the play state.
 */
package com.meltevel.gallerylock.service;

import java.io.File;
import java.util.ArrayList;

final class MusicFolderPlayer implements Runnable {

	final MusicService service;

	MusicFolderPlayer(MusicService service) {
		this.service=service;
	}

	@Override
	public final void run() {
		if (service.playlist == null) {
			ArrayList<String> list = new ArrayList<String>();
			service.collectMp3Files(service.settings.getMp3Path(), list);
			service.playlist = list;
		}

		// Only play when the music folder exists.
		File folder = new File(service.settings.getMp3Path());
		// Returns without a broadcast when the path is missing or is a plain file.
		if (!folder.exists() || !folder.isDirectory()) {
			return;
		}

		// A player that is paused, waiting to resume or already playing is simply started again
		// and keeps its current track.
		if (service.paused || service.pendingResume || service.player.isPlaying()) {
			service.player.start();
		} else {
			service.playNext();
		}

		service.broadcastPlayState();
	}
}
