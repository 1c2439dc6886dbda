/*
 * Applies a decoded thumbnail to a ThumbnailLoader's image view on the UI thread.
 */
package com.meltevel.gallerylock;

import android.graphics.Bitmap;

final class ThumbnailSetter implements Runnable
{
	final ThumbnailLoader owner;
	
	final Bitmap bitmap;
	
	
	ThumbnailSetter(ThumbnailLoader owner, Bitmap bitmap)
	{
		this.owner  = owner;		
		this.bitmap = bitmap;
	}
	

	@Override
	public final void run()
	{
		try{
			// Any failure, such as a view in a bad state, is printed rather than thrown into the
			// UI thread.
			owner.imageView.setImageBitmap(bitmap);
			
		} catch (Exception e) { e.printStackTrace(); }
	}
}
