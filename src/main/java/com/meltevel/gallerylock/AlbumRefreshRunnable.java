/*
 * Run on the UI thread by AlbumLoadRunnable to tell the album list adapter that its data changed,
 * so the rows redraw.
 */
package com.meltevel.gallerylock;

final class AlbumRefreshRunnable implements Runnable {

	final AlbumLoadRunnable task;

	AlbumRefreshRunnable(AlbumLoadRunnable task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.activity.adapter.notifyDataSetChanged();
	}
}
