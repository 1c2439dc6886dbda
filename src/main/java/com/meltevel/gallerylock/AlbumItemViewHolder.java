/*
 * Holds the views of one album grid cell and the record last bound to it, so a recycled cell skips
 * its view lookups.
 */
package com.meltevel.gallerylock;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltevel.gallerylock.model.FileRecord;

final class AlbumItemViewHolder
{
	final ChooseAlbumGalleryActivity activity;
	
	/**
	 * Set by the adapter on every bind, so it always names the record the cell shows now.
	 */
	FileRecord item;
	RelativeLayout layout;
	ImageView icon;
	TextView filename;
	
	
	AlbumItemViewHolder(ChooseAlbumGalleryActivity activity)
	{
		this.activity = activity;
	}
}
