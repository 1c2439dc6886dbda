/*
 * Dispatches the folder context menu by index. Two entries open managed dialogs, one restores
 * every visible file of activity.selectedFolder on a background thread, and one starts a zip
 * backup. Four entries save folder style 1 to 4 and apply it at once. Any other index does
 * nothing.
 */
package com.meltevel.gallerylock;

import android.content.DialogInterface;

import com.meltevel.gallerylock.model.MediaItem;
import com.meltevel.gallerylock.util.DialogFactory;
import com.meltevel.gallerylock.util.GalleryLockUtils;

import java.util.ArrayList;

final class FolderMenuListener implements DialogInterface.OnClickListener
{
	final FolderActivity activity;
	
	
	FolderMenuListener(FolderActivity activity)
	{
		this.activity = activity;
	}


	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		switch (which)
		{
			// Indices 0 and 1 only open managed dialogs 13 and 12.
			case 0:
				activity.showDialog(13);
				break;
					
			case 1:
				activity.showDialog(12);
				break;
					
			case 2:
			{
				// Dialog 11 is dismissed before the restore starts.
				activity.dismissDialog(11);
				
				ArrayList<MediaItem> items = GalleryLockUtils.loadVisibleFilesByFolder(
											activity.getApplication(), activity.selectedFolder.getId());
				
				// An empty folder starts no thread, so no progress messages are sent.
				if (items.size() > 0)
					new Thread(new ProcessItemsTask(this,items)).start();
			}
				break;					
				
			case 3:
				// The returned thread is kept in refreshThread, which gives the activity a handle
				// on the running backup.
				activity.refreshThread = DialogFactory.startZipBackup(activity,
								activity.selectedFolder, activity.backupHandler, activity.backupHandler2);
				
				break;
				
			case 4:
				// Cases 4 to 7 follow one pattern: the style number is stored as a string for the
				// folder id, then the same number is applied to the current view.
				GalleryLockUtils.setFolderStyle(activity.getApplicationContext(), "1", activity.selectedFolder.getId());
				activity.applyStyle(1);
				
				break;
					
			case 5:
				GalleryLockUtils.setFolderStyle(activity.getApplicationContext(), "2", activity.selectedFolder.getId());
				activity.applyStyle(2);
				
				break;
					
			case 6:
				GalleryLockUtils.setFolderStyle(activity.getApplicationContext(), "3", activity.selectedFolder.getId());
				activity.applyStyle(3);
				
				break;
					
			case 7:
				GalleryLockUtils.setFolderStyle(activity.getApplicationContext(), "4", activity.selectedFolder.getId());
				activity.applyStyle(4);
				
				break;

			default:
				break;
		}
	}
}
