/*
 * Toggles selecting all album items, the same action as a long press in AlbumLongClickListener.
 */
package com.meltevel.gallerylock;

import android.view.View;

final class SelectAllClickListener implements View.OnClickListener
{
	final ChooseAlbumGalleryActivity activity;
	
	
	SelectAllClickListener(ChooseAlbumGalleryActivity activity)
	{
		this.activity = activity;
	}


	@Override
	public final void onClick(View view)
	{
		activity.toggleSelectAll();
	}
}
