/*
 * Copies each selected protected file into the temp folder, then opens the system chooser with a
 * SEND_MULTIPLE intent holding file URIs of the copies. Handler message 0 carries the total count,
 * message 1 the running count after each file, and message 2 is sent if anything throws.
 * selectedFiles is a raw HashMap whose values must be MediaItem.
 */
package com.meltevel.gallerylock.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.meltevel.gallerylock.R;
import com.meltevel.gallerylock.model.MediaItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

final class ShareFilesTask implements Runnable {

	final HashMap selectedFiles;
	final Handler handler;
	final Context context;
	
	ShareFilesTask(final HashMap selectedFiles, final Handler handler, final Context context) {
		this.selectedFiles = selectedFiles;
		this.handler = handler;
		this.context = context;
	}
	
	
	@Override
	public final void run() {
		try {
			Intent intent = new Intent("android.intent.action.SEND_MULTIPLE");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
			intent.setType("multipart/mixed");

			ArrayList<Uri> files = new ArrayList<Uri>();
			Message msg1 = new Message();
			msg1.what = 0;
			msg1.obj = selectedFiles.size();
			// Unlike the later sends, this one has no null check. A null handler therefore throws
			// here and reaches the catch block before any copy, and the catch sends nothing.
			this.handler.sendMessage(msg1);
			
			int i = 0;
			for (Object key : selectedFiles.keySet()) {
				MediaItem f = (MediaItem) selectedFiles.get(key);
				// The source is protectedPath plus getFileName and the target is tempPath plus
				// getBaseName. The shared URI points at the target copy.
				GalleryLockUtils.copyFileWithSpaceCheck(context, Constants.protectedPath + "/" + f.getFileName(), Constants.tempPath + "/" + f.getBaseName(), handler, true);
				files.add(Uri.fromFile(new File(Constants.tempPath + "/" + f.getBaseName())));
				if(handler != null){
					Message msg = new Message();
					msg.what = 1;
					msg.obj = ++i;
					// Progress messages are delayed 100 ms. With 3 files they carry 1, 2 and 3.
					handler.sendMessageDelayed(msg, 100);
				}
			}
			intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
			context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.menu_share)));
		} catch (Exception e) {
			e.printStackTrace();

			try {
				if (handler != null) {
					handler.sendEmptyMessageDelayed(2, 100);
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}
}
