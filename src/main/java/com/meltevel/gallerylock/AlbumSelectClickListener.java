/*
 * Click handler bound to one FolderRecord: in order, it clears the grid, makes that album's title
 * the current album, reloads the gallery, updates the title, starts the worker and closes the
 * album popup.
 */
package com.meltevel.gallerylock;

import android.view.View;

import com.meltevel.gallerylock.model.FolderRecord;

final class AlbumSelectClickListener implements View.OnClickListener {

	final FolderRecord album;
	final ChooseAlbumGalleryActivity activity;

	AlbumSelectClickListener(ChooseAlbumGalleryActivity activity,
			FolderRecord record) {
		this.activity = activity;
		this.album = record;
	}

	@Override
	public void onClick(View arg0) {
		activity.gridView.removeAllViewsInLayout();
		activity.currentAlbumName = album.getTitle();
		activity.reloadGallery(true);
		activity.updateTitle();
		activity.startWorker();
		activity.albumPopup.dismiss();
	}
}
