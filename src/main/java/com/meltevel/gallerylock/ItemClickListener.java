/*
 * Saves the clicked view's tag as the sort order and reloads the folder list in that order.
 */
package com.meltevel.gallerylock;

import android.view.View;

final class ItemClickListener implements View.OnClickListener
{
	final FolderActivity activity;
	
	
	ItemClickListener(FolderActivity activity)
	{
		this.activity = activity;
	}


	@Override
	public final void onClick(View v)
	{
		// Every view using this listener needs a non-null tag.
		String folderName = v.getTag().toString();				
		activity.appPrefs.setSortOrder(folderName);
		
		FolderActivity.scheduleDelayedTask(activity);
		// The preference is written first, so the reload reads the new order.
		activity.loadFolders();						
	}
}
