/*
 * Sets a loaded thumbnail on a grid cell's icon, as posted by ChooseAlbumAdapter.onImageLoaded.
 */
package com.meltevel.gallerylock;

import android.graphics.Bitmap;

final class SetHolderBitmapTask implements Runnable
{
	final ChooseAlbumAdapter adapter;
	
	final Object holder;
	
	final Bitmap bitmap;
	
	
	SetHolderBitmapTask(ChooseAlbumAdapter adapter, Object holder, Bitmap bitmap)
	{
		this.adapter = adapter;		
		this.holder  = holder;		
		this.bitmap  = bitmap;
	}


	/**
	 * Unlike the placeholder task, this sets the bitmap with no null check, so a null bitmap
	 * clears the icon and a null holder or icon throws.
	 */
	@Override
	public final void run()
	{
		((AlbumItemViewHolder)holder).icon.setImageBitmap(bitmap);
	}
}
