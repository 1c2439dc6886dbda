/*
 * Run on its own thread for each AlbumListAdapter.getView call. It builds the album's thumbnail
 * path and queues it on the adapter's ImageLoaderThread together with the row holder and position.
 * The adapter's load callbacks receive a holder and set its icon, which is how the bitmap reaches
 * its row.
 */
package com.meltevel.gallerylock;

import com.meltevel.gallerylock.model.FolderRecord;
import com.meltevel.gallerylock.model.MediaItem;
import com.meltevel.gallerylock.util.Constants;
import com.meltevel.gallerylock.util.FormatUtils;

final class ThumbnailLoadRunnable implements Runnable {

	final AlbumListAdapter adapter;
	final FolderRecord album;
	final AlbumViewHolder holder;
	final int position;

	ThumbnailLoadRunnable(AlbumListAdapter adapter, FolderRecord album,
			AlbumViewHolder holder, int position) {
		this.adapter = adapter;
		this.album = album;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void run() {
		// Same "<base name>.glk" name, in the Constants.albumThumbnailPath directory, that AlbumLoadRunnable
		// checks before backing up.
		String pathName = Constants.albumThumbnailPath
				+ "/"
				+ FormatUtils.getFileBaseName(album.getDescription())
				+ ".glk";
		adapter.loader.loadImage(adapter.activity.getApplicationContext(),
				pathName, holder, position, new MediaItem());
	}
}
