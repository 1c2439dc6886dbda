/*
 * Dialog button handler that asks the folder activity to dismiss its managed dialog 12, whichever
 * button was pressed; the dialog and button arguments are ignored.
 */
package com.meltevel.gallerylock.util;

import android.content.DialogInterface;

import com.meltevel.gallerylock.FolderActivity;

/**
* Click listener that dismisses the dialog.
*
*/
final class DismissDialogListener implements DialogInterface.OnClickListener
{
	final FolderActivity activity;

	DismissDialogListener(FolderActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		activity.dismissDialog(12);
	}
}
