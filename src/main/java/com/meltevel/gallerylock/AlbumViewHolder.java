/*
 * Per-row cache of views for AlbumListAdapter, kept in the row's tag; album records which
 * FolderRecord the row last showed.
 */
package com.meltevel.gallerylock;

import android.widget.ImageView;
import android.widget.TextView;

import com.meltevel.gallerylock.model.FolderRecord;

final class AlbumViewHolder {

	TextView title;
	TextView fileCount;
	ImageView icon;
	FolderRecord album;

	final ChooseAlbumActivity activity;
	
	AlbumViewHolder(ChooseAlbumActivity activity){
		this.activity = activity;
	}
}
