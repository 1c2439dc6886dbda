/*
 * Asks the activity held by a ConditionalUiRunnable to show managed dialog 94.
 */
package com.meltevel.gallerylock;

final class ShowDialogTask implements Runnable
{
	final ConditionalUiRunnable activity;
	
	
	ShowDialogTask(ConditionalUiRunnable activity)
	{
		this.activity = activity;
	}


	@Override
	public final void run()
	{
		// The field named activity holds a ConditionalUiRunnable, and its own activity field shows
		// the dialog.
		activity.activity.showDialog(94);
	}
}
