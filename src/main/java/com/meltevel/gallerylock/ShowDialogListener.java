package com.meltevel.gallerylock;

import android.view.View;

final class ShowDialogListener implements View.OnClickListener
{
	final FolderActivity activity;
	
	
	ShowDialogListener(FolderActivity activity)
	{
		this.activity = activity;
	}


	@Override
	public final void onClick(View v)
	{
		// Opens managed dialog 10 of the folder screen, rebuilt so it checks the current folders.
		activity.removeDialog(10);
		activity.showDialog(10);		
	}	
}
