/*
 * Collects the selected album records and starts a background hide of them. With nothing selected,
 * it closes the loading dialog and shows a short toast.
 */
package com.meltevel.gallerylock;

import android.view.View;

import com.meltevel.gallerylock.model.FileRecord;

import java.util.ArrayList;

final class SelectedHideClickListener implements View.OnClickListener
{
	final ChooseAlbumGalleryActivity activity;
	
	
	SelectedHideClickListener(ChooseAlbumGalleryActivity activity)
	{
		this.activity = activity;
	}


	@Override
	public final void onClick(View v)
	{
		// A new list is built, so the background copy does not read activity.images while it runs.
		final ArrayList<FileRecord> selected = new ArrayList<FileRecord>();
		
		
		for (FileRecord msd : activity.images)
			if (msd.isSelected())
				selected.add(msd);
		
		if (selected.size() == 0) {
			// Message 2 is the same value PendingAlbumEncryptor sends when its run ends.
			activity.loadingDialog.sendEmptyMessage(2);
			activity.showShortToast(R.string.msg_no_select);			
			return;				
		}
		
		// The thread is kept in activity.hideThread, so the activity holds a handle on the running
		// hide.
		activity.hideThread = new Thread(new HideSelectedTask(this,selected));
		activity.hideThread.start();
	}
}
