/*
 * Background task that always rescans the configured music folder and replaces the playlist,
 * without touching playback or sending a broadcast.
 */
package com.meltevel.gallerylock.service;

import java.util.ArrayList;

final class MusicListLoader implements Runnable {
	final MusicService service;

	MusicListLoader(MusicService service) {
		this.service=service;
	}

	@Override
	public final void run() {
		ArrayList<String> list = new ArrayList<String>();
		service.collectMp3Files(service.settings.getMp3Path(), list);
		service.playlist = list;
	}
}
