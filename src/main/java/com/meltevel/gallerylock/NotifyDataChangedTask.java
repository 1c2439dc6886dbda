/*
 * Refreshes the choose-album grid after one queued path has been hidden.
 */
package com.meltevel.gallerylock;

final class NotifyDataChangedTask implements Runnable
{
	final HideQueuedFilesTask task;
	
	
	NotifyDataChangedTask(HideQueuedFilesTask task)
	{
		this.task = task;
	}


	@Override
	public final void run()
	{
		// No null check here, so galleryAdapter must exist when the task runs.
		task.queue.activity.galleryAdapter.notifyDataSetChanged();
	}
}
