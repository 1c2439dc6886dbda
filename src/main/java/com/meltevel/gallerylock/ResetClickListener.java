package com.meltevel.gallerylock;

import android.view.View;

import com.meltevel.gallerylock.util.GalleryLockUtils;

final class ResetClickListener implements View.OnClickListener
{
	final FolderActivity activity;
	
	
	ResetClickListener(FolderActivity activity)
	{
		this.activity = activity;
	}


	@Override
	public final void onClick(View v)
	{
		// Launches with the application context, then plays the slide-in transition.
		GalleryLockUtils.startSettingsActivity(activity.getApplicationContext());
		activity.slideInFromRight();
	}
}
