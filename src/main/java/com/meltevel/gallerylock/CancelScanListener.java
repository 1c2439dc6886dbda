/*
 * Handles the cancel button of the scan dialog by interrupting the activity's worker thread.
 */
package com.meltevel.gallerylock;

import android.content.DialogInterface;

final class CancelScanListener implements DialogInterface.OnClickListener
{
	final ChooseAlbumGalleryActivity activity;
	
	
	CancelScanListener(ChooseAlbumGalleryActivity activity)
	{
		this.activity = activity;
	}


	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		if (activity.workerThread != null && activity.workerThread.isAlive()) {
			// interrupt only sets the thread's flag. The scan stops only if the running code
			// checks that flag.
			activity.workerThread.interrupt();
			// Reset so the next scroll pass checks the grid again from the first item.
			activity.lastVisiblePosition = 0;
		}
	}
}
