/*
 * Turns a long press on any album item into a toggle of selecting all items.
 */
package com.meltevel.gallerylock;

import android.view.View;
import android.widget.AdapterView;

final class AlbumLongClickListener implements AdapterView.OnItemLongClickListener
{
	final ChooseAlbumGalleryActivity activity;
	
	
	AlbumLongClickListener(ChooseAlbumGalleryActivity activity)
	{
		this.activity = activity;		
	}


	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
	{
		activity.toggleSelectAll();
		// Returning true consumes the long press, so no ordinary click follows it.
		return true;
	}
}
