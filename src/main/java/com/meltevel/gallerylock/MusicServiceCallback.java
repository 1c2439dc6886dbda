/*
 * Receives progress callbacks from the remote album service for a ChooseAlbumActivity, and is
 * registered and unregistered through MusicServiceConnection.
 */
package com.meltevel.gallerylock;

import com.meltevel.gallerylock.service.RemoteAlbumServiceCallbackStub;

final class MusicServiceCallback extends RemoteAlbumServiceCallbackStub {

	final ChooseAlbumActivity activity;

	MusicServiceCallback(ChooseAlbumActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(int progress) {
		// Only progress 100 acts; intermediate values are ignored.
		if (progress == 100) {
			BaseActivity.hideProgressBar(activity);
			// Redraws the album list after the progress bar is hidden.
			activity.adapter.notifyDataSetChanged();
		}
	}
}
