/*
 * Item-click handler for the album list of a ChooseAlbumActivity: a tap at any position looks up
 * that row in the adapter, then calls openAlbum on the activity.
 */
package com.meltevel.gallerylock;

import android.view.View;
import android.widget.AdapterView;

final class AlbumItemClickListener implements AdapterView.OnItemClickListener {

	final ChooseAlbumActivity activity;

	AlbumItemClickListener(ChooseAlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View vv, int pos, long id) {
		activity.adapter.getItem(pos);
		activity.openAlbum();
	}
}
