/*
 * Moves a list of media items back to their origin on a background thread and reports progress
 * through the folder screen's unhideHandler. It sends message 0 with the total, then message 1
 * with the running count after each item. Last, it posts RecoverDoneRunnable to the UI thread.
 */
package com.meltevel.gallerylock;

import android.os.Handler;
import android.os.Message;

import com.meltevel.gallerylock.model.MediaItem;
import com.meltevel.gallerylock.util.GalleryLockUtils;

import java.util.ArrayList;

final class ProcessItemsTask implements Runnable
{
	final FolderMenuListener listener;
	
	final ArrayList items;
	
	
	ProcessItemsTask(FolderMenuListener listener, ArrayList items)
	{
		this.listener = listener;
		
		this.items = items;
	}


	@Override
	public final void run()
	{
		final FolderActivity activity = listener.activity;
		final ArrayList<MediaItem> imageNames = items;
		// The start message below is sent without a null check, so unhideHandler must exist before
		// this runs.
		final Handler loadingDialog 		  = listener.activity.unhideHandler;
		
				
		Message startMsg = new Message();
			    startMsg.what = 0;
			    startMsg.obj  = imageNames.size();
			    loadingDialog.sendMessage(startMsg);
				
		for (int i=0; i<imageNames.size(); i++) {
			MediaItem selectedItem = imageNames.get(i);
						
			// Each item's failure is only printed, so one bad item does not stop the rest, and it
			// still counts toward progress.
			try {
				GalleryLockUtils.moveMediaToOrigin(activity, selectedItem, loadingDialog);
				
			} catch(Exception e) { e.printStackTrace(); }
						
			if (loadingDialog!=null) {					
				Message msg = new Message();
						msg.what = 1;
						// The count is 1-based. After the 3rd item of 10, obj is 3.
						msg.obj = i+1;
				loadingDialog.sendMessageDelayed(msg, 100);
			}
		}
					
		// The completion task runs after every item has been tried.
		listener.activity.runOnUiThread(new RecoverDoneRunnable(this));
	}
}
