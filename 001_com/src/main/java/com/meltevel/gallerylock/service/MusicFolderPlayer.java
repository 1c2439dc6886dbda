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
		// The scan runs even if the folder check below then fails.
		if (service.playlist == null) {
			service.playlist = new ArrayList();
			service.collectMp3Files(service.settings.getMp3Path(), service.playlist);
		}

		// Only play when the music folder exists.
		File folder = new File(service.settings.getMp3Path());
		if (!folder.exists() || !folder.isDirectory()) {
			return;
		}

		// A paused or interrupted track resumes in place. Otherwise playNext starts the next
		// track.
		if (service.paused || service.pendingResume || service.player.isPlaying()) {
			service.player.start();
		} else {
			service.playNext();
		}

		service.broadcastPlayState();
	}
}
