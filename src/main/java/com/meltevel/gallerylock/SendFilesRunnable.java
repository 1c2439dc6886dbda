/*
 * Worker for a single shared file: it moves sharedUris[0] into the selected folder as a video or
 * an image, optionally rescans media, and posts MoveSuccessRunnable to the UI thread. Any
 * exception instead sends what 2 to the hideDialog handler after 100 ms and posts
 * MoveFailureRunnable.
 */
package com.meltevel.gallerylock;

import android.content.Intent;
import android.net.Uri;

import com.meltevel.gallerylock.util.GalleryLockUtils;
import com.meltevel.gallerylock.util.ImageUtils;

final class SendFilesRunnable implements Runnable {
	
	final HideByShareSendListener sendListener;
	
	SendFilesRunnable(HideByShareSendListener listener) {
		sendListener = listener;
	}
	
	@Override
	public final void run() {
		Intent intent = new Intent();
		intent.setData(Uri.parse(sendListener.activity.sharedUris[0]));

		try {
			// This uses the same video test as the multi-file worker: a /video/ segment in the URI
			// or ImageUtils.isVideoFile.
			if (sendListener.activity.sharedUris[0]!=null && sendListener.activity.sharedUris[0].indexOf("/video/")!=-1
					|| ImageUtils.isVideoFile(sendListener.activity.sharedUris[0])) {
				// The last argument is false here, where the multi-file move passes true.
				GalleryLockUtils.moveVideoIntoVault(sendListener.activity, intent, sendListener.activity.selectedFolder, true, sendListener.activity.hideDialog, false);
			} else {
				GalleryLockUtils.moveImageIntoVault(sendListener.activity, intent, sendListener.activity.selectedFolder, true, sendListener.activity.hideDialog, false);
			}
			
			// Rescan
			if (sendListener.activity.settings.isAutoMediaScan()) {
				// The scan is inside the try, so an exception from it also takes the failure path.
				GalleryLockUtils.scanMediaFiles(sendListener.activity.getApplication());
			}
			sendListener.activity.runOnUiThread(new MoveSuccessRunnable(this));
			
		} catch (Exception e) {
			e.printStackTrace();
			
			// Notify the handler of the failure
			try {
				// The inner try makes sure a failure while notifying the handler cannot skip the
				// failure toast and the finish.
				if (sendListener.activity.hideDialog != null) {
					sendListener.activity.hideDialog.sendEmptyMessageDelayed(2, 100); 
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			sendListener.activity.runOnUiThread(new MoveFailureRunnable(this));
		}
	}
}
