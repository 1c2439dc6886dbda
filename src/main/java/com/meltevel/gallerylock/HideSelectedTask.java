/*
 * Copies the selected records into activity.folderId on a background thread, with progress shown
 * in hidingDialog. The count returned is passed to HideResultReporter on the UI thread.
 */
package com.meltevel.gallerylock;

import com.meltevel.gallerylock.util.GalleryHelper;

import java.util.ArrayList;

final class HideSelectedTask implements Runnable
{
	final SelectedHideClickListener listener;
	
	final ArrayList selected;
	
	
	HideSelectedTask(SelectedHideClickListener listener, ArrayList selected)
	{
		this.listener = listener;
		
		this.selected = selected;
	}


	@Override
	public final void run()
	{
		// This blocks until the copy finishes. The returned count, not the size of the selection,
		// is what the toast reports.
		int hideCount = GalleryHelper.copyItemsWithProgress(listener.activity,
						selected, listener.activity.folderId, listener.activity.hidingDialog);
				
		
		listener.activity.runOnUiThread(new HideResultReporter(this,hideCount));
	}
}
