/*
 * Saves the clicked view's tag as the folder view mode and restarts FolderActivity so the new mode
 * takes effect.
 */
package com.meltevel.gallerylock;

import android.content.Context;
import android.content.Intent;
import android.view.View;

final class ItemOpenListener implements View.OnClickListener
{
	final FolderActivity activity;
	
	
	ItemOpenListener(FolderActivity activity)
	{
		this.activity = activity;
	}



	@Override
	public final void onClick(View v)
	{
		// Every view using this listener needs a non-null tag.
		String tag = v.getTag().toString();
		activity.appPrefs.setFolderViewMode(tag);
					
		FolderActivity.scheduleDelayedTask(activity);
		
		Context settings = activity;
		// The static active flag is set before the activity is restarted.
		FolderActivity.active = true;
		
		Intent intent = new Intent(settings, FolderActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// CLEAR_TOP closes any activities above an existing FolderActivity in the task, instead of
		// stacking a second copy on top.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		
		settings.startActivity(intent);
	}	
}
