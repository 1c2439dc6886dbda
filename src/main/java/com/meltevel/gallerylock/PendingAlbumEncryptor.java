/*
 * Makes missing .glk thumbnails for every record in activity.images and reports progress to
 * activity.loadingDialog. First it lists the file names already in the thumbnail directory. Then
 * it collects owners that lack one, have a known MIME type and have a non-empty file. It backs up
 * each owner in turn and stops early if the thread is interrupted. It sends message 7 with the
 * total, then message 8 with the progress text after each file, then message 2 at the end. Last,
 * it refreshes the adapter on the UI thread.
 */
package com.meltevel.gallerylock;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.meltevel.gallerylock.model.FileRecord;
import com.meltevel.gallerylock.util.Constants;
import com.meltevel.gallerylock.util.FormatUtils;
import com.meltevel.gallerylock.util.GalleryHelper;
import com.meltevel.gallerylock.util.GalleryLockUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

final class PendingAlbumEncryptor implements Runnable
{
	final ChooseAlbumGalleryActivity activity;
	
	
	PendingAlbumEncryptor(ChooseAlbumGalleryActivity activity)
	{
		this.activity = activity;
	}


	@Override
	public final void run()
	{
		final Context settings = activity;
		
		// The list reference is read once, so a list swapped in by the activity later is not seen
		// by this run.
		final ArrayList<FileRecord> images = activity.images;
		final Handler loadingDialog 	   = activity.loadingDialog;
		
		ArrayList<String> hashedPaths = new ArrayList<String>();
		
		File[] files = new File(Constants.albumThumbnailPath).listFiles();
		// listFiles returns null when the directory is missing or unreadable, so every record then
		// counts as lacking a thumbnail.
		if (files != null)
			for (int i=0; i<files.length; i++)
				hashedPaths.add(files[i].getName());
		
		
		ArrayList<String> displayPaths = new ArrayList<String>();
		for (FileRecord msd : images) {
			String camName  = FormatUtils.getFileBaseName(msd.getOwner())+".glk";				
			if (!hashedPaths.contains(camName)) {
				
				String hashKey  = GalleryLockUtils.getMimeType(msd.getOwner());
				File possibleImageFile = new File(msd.getOwner());
				
				// File.length is 0 for a file that does not exist, so missing and empty files are
				// both left out.
				if (hashKey != null && possibleImageFile.length() != 0)
					displayPaths.add(msd.getOwner());
			}
		}

		
		// Start and end messages are sent only when there is work, so an up-to-date album never
		// opens or closes the progress dialog.
		if (loadingDialog != null && displayPaths.size() != 0) {
			Message msg = new Message();
			msg.what   = 7;
			msg.obj    = displayPaths.size();
			loadingDialog.sendMessage(msg);
		}
		
		
		int progressCnt = 1;
		for (String displayPath : displayPaths) {
			
			// The flag is checked once per file, so an interrupt ends the loop only after the
			// current backup finishes.
			if (Thread.currentThread().isInterrupted()) {
				// Stop when the scan thread has been interrupted
				
				break;
			}
			
			try { GalleryHelper.backupFile(settings, displayPath); }
			catch (FileNotFoundException e) { e.printStackTrace(); }
			
			if (loadingDialog != null) {
				String tmpFinalMsg = settings.getResources().getString(R.string.msg_loading_album);
				      // With 3 pending files, the texts carry @1 = 1, 2, 3 and @2 = 3.
				      tmpFinalMsg  = tmpFinalMsg.replaceAll("@1", progressCnt+"").replaceAll("@2",
								     displayPaths.size()+"");
				
				Message msg = new Message();
				msg.what   = 8;
				msg.obj	   = tmpFinalMsg;
				
				// Progress updates are delayed by 100 ms, while the end message below is not, so
				// it can arrive before the last updates.
				loadingDialog.sendMessageDelayed(msg, 100);
			}
			
			progressCnt++;
		}
		
		
		if (loadingDialog != null && displayPaths.size() != 0) {
			Message msg = new Message();
			msg.what   = 2;
			loadingDialog.sendMessage(msg);
		}
		
		
		// The refresh runs even when nothing was backed up or the loop was interrupted.
		activity.runOnUiThread(new AdapterRefreshTask(this));
	}
}
