/*
 * Refreshes the choose-album gallery grid after a background encryption pass, on whichever thread
 * runs it.
 */
package com.meltevel.gallerylock;

final class AdapterRefreshTask implements Runnable
{
	final PendingAlbumEncryptor task;
	
	
	AdapterRefreshTask(PendingAlbumEncryptor task)
	{
		this.task = task;
	}


	@Override
	public final void run()
	{
		// The adapter may not be created yet, so the refresh is skipped in that case.
		if (task.activity.galleryAdapter != null)
			task.activity.galleryAdapter.notifyDataSetChanged();
	}
}
