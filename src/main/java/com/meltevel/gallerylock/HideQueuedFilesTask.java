/*
 * Builds .glk thumbnails for a batch of queued paths on a background thread. After each path it
 * refreshes the grid on the handler. It reads the list held by its BackgroundHider.
 */
package com.meltevel.gallerylock;

import com.meltevel.gallerylock.util.Constants;
import com.meltevel.gallerylock.util.FormatUtils;
import com.meltevel.gallerylock.util.GalleryHelper;

import java.io.File;
import java.io.FileNotFoundException;

final class HideQueuedFilesTask implements Runnable
{
	final BackgroundHider queue;
	
	
	HideQueuedFilesTask(BackgroundHider queue)
	{
		this.queue = queue;
	}


	@Override
	public final void run()
	{
	        // A FileNotFoundException skips only that path, not the whole batch.
	        for (String path : queue.paths){                	
	        	String camName = Constants.albumThumbnailPath+
	        					 "/"+FormatUtils.getFileBaseName(path) +".glk";
	        	
	        	File hiddenFile = new File(camName);
	        	// A path whose thumbnail already exists is skipped. It stays in thumbnailQueue and
	        	// triggers no refresh.
	        	if (hiddenFile.exists()) continue;
	        	
	        	try {
	    			GalleryHelper.backupFile(queue.activity.getApplicationContext(), path);
	        	} catch (FileNotFoundException e) { e.printStackTrace(); continue; }
	            // Removal from the shared queue happens only after a successful backup, so a
	            // failed path stays queued.
	            ChooseAlbumGalleryActivity.thumbnailQueue.remove(path);
	            
	            // One refresh is posted per hidden path. A batch of 5 new thumbnails posts 5
	            // refreshes.
	            queue.activity.handler.post(new NotifyDataChangedTask(this));
	        }	        
	        
	}
}
