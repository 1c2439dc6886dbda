/*
 * Sets a placeholder bitmap on a grid cell, skipping a null bitmap or a cell without an icon.
 */
package com.meltevel.gallerylock;

import android.graphics.Bitmap;

final class SetBitmapIfHolderTask implements Runnable
{
	final ChooseAlbumAdapter adapter;
	
	final Bitmap bitmap;
	
	final Object holder;
	
	
	SetBitmapIfHolderTask(ChooseAlbumAdapter adapter, Bitmap bitmap, Object holder)
	{
		this.adapter = adapter;		
		this.bitmap  = bitmap;		
		this.holder  = holder;
	}


	@Override
	public final void run()
	{
		if (bitmap != null) {
			// The holder must be an AlbumItemViewHolder. Any other object throws on this cast.
			AlbumItemViewHolder h = (AlbumItemViewHolder)holder;
			
			if (h != null && h.icon != null)
				h.icon.setImageBitmap(bitmap);
		}
	}
}
