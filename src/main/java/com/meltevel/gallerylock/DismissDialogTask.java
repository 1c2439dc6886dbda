/*
 * Closes the folder screen's listing-mode popup as a Runnable that can be posted.
 */
package com.meltevel.gallerylock;

final class DismissDialogTask implements Runnable
{
	final FolderActivity activity;
	
	
	DismissDialogTask(FolderActivity activity)
	{
		this.activity = activity;
	}


	@Override
	public final void run()
	{
		// listingModePopup must be created before this runs.
		activity.listingModePopup.dismiss();
	}
}
