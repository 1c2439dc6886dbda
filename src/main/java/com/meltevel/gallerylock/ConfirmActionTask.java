/*
 * Shows a two-callback white dialog on the folder screen with the given title and message.
 * ConfirmCallback handles onDone and EmptyCallback is passed as the other callback.
 */
package com.meltevel.gallerylock;

import com.meltevel.gallerylock.util.DialogFactory;

final class ConfirmActionTask implements Runnable
{
	final FolderActivity activity;
	
	final String dialogTitle;
	final String dialogMessage;
	
	
	ConfirmActionTask(FolderActivity activity, String dialogTitle, String dialogMessage)
	{
		this.activity = activity;
		
		this.dialogTitle   = dialogTitle;
		this.dialogMessage = dialogMessage;
	}


	@Override
	public final void run()
	{
		// Called with -1 and an empty string for the remaining arguments.
		DialogFactory.showWhiteDialog(activity,
				-1, dialogTitle, dialogMessage, "",
				new EmptyCallback(this),
				new ConfirmCallback(this));
	}
}
