/*
 * Worker that moves each shared URI of a HideByShareActivity into the selected folder, one at a
 * time. It reports to the activity's hideDialogShown handler: what 0 with the total, what 1 with
 * the running count after each item, and what 2 on interrupt. An exception on one item only sets
 * failed, so later items are still tried. Afterwards it optionally rescans media and posts
 * MoveFilesDoneRunnable to the UI thread.
 */
package com.meltevel.gallerylock;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;

import com.meltevel.gallerylock.util.GalleryLockUtils;
import com.meltevel.gallerylock.util.ImageUtils;

final class MoveFilesRunnable implements Runnable {
	
	final ConfirmMoveListener confirmListener;
	/**
	 * Set when any item throws, and read by MoveFilesDoneRunnable to choose the toast.
	 */
	boolean failed;
	
	MoveFilesRunnable(ConfirmMoveListener listener) {		
		confirmListener = listener;
	}
	
	@Override
	public final void run() {
		// Report the number of items to the handler
		Message message = new Message();
		message.what = 0;
		message.obj  = confirmListener.activity.sharedUris.length;
		confirmListener.activity.hideDialogShown.sendMessage(message);
		
		for (int i = 0; i < confirmListener.activity.sharedUris.length; i++) {
			// Check for interrupt
			Thread.currentThread();
			// Thread.interrupted clears the flag as it reads it. Stopping early still runs the
			// rescan and the done step below.
			if (Thread.interrupted()) {
				if (confirmListener.activity.hideDialogShown != null) {
					confirmListener.activity.hideDialogShown.sendEmptyMessageDelayed(2, 100);
				}
				break;
			}
			
			Intent intent = new Intent();
			intent.setData(Uri.parse(confirmListener.activity.sharedUris[i]));
			
			// A URI counts as video if it contains /video/ or ImageUtils.isVideoFile says so; for
			// example, a URI with .../video/media/12 goes to moveVideoIntoVault.
			if (confirmListener.activity.sharedUris[i]!=null && confirmListener.activity.sharedUris[i].indexOf("/video/")!=-1
					|| ImageUtils.isVideoFile(confirmListener.activity.sharedUris[i])) {
				try {
					GalleryLockUtils.moveVideoIntoVault(confirmListener.activity, intent, confirmListener.activity.selectedFolder, true, confirmListener.activity.hideDialogShown, true);
				} catch (Exception e) {
					e.printStackTrace();
					failed = true;
				}
			} else {
				try {
					GalleryLockUtils.moveImageIntoVault(confirmListener.activity, intent, confirmListener.activity.selectedFolder, true, confirmListener.activity.hideDialogShown, true);
				} catch (Exception e) {
					e.printStackTrace();
					failed = true;
				}
			}
			
			if (confirmListener.activity.hideDialogShown != null) {
				message = new Message();
				message.what = 1;
				// i+1 makes the count one-based, so after the third item the handler gets 3 out of
				// the total sent first.
				message.obj = Integer.valueOf(i+1);
				confirmListener.activity.hideDialogShown.sendMessageDelayed(message, 100); 
			}
		}			
		
		// Rescan
		if (confirmListener.activity.settings.isAutoMediaScan()) {
			GalleryLockUtils.scanMediaFiles(confirmListener.activity.getApplication());
		}
		confirmListener.activity.runOnUiThread(new MoveFilesDoneRunnable(this));	
	}
}
