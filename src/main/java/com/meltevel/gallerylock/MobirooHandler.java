/*
 * Handler that turns a status code in msg.arg1, as LibraryDownloadThread sends it, into UI steps
 * on the MobirooActivity. It writes the code into the progress bar and closes dialog 0. Then it
 * either continues through onLibraryReady or shows a library error with activity.errorDetails.
 */
package com.meltevel.gallerylock;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class MobirooHandler extends Handler {	
	final MobirooActivity activity;
	
	MobirooHandler(MobirooActivity mobirooActivity) {
		activity = mobirooActivity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		int task = msg.arg1;
		// The raw code 0, 1 or 2 becomes the progress value.
		activity.progressBar.setProgress(task);
	
		// Library ready
		if (task == 2) {
			activity.dismissDialog(0);
			activity.onLibraryReady();
		}
		// Library error
		if (task == 0) {
			Log.e("MobirooActivity","Library Connection Error");						
			activity.dismissDialog(0);						
			// When an offline copy is available, a request failure still continues as if the
			// library were ready.
			if (activity.offlineAvailable) {
				activity.onLibraryReady();
			} else {
				activity.showLibraryError("Could not connect to remote location, please check your connection and try again later.", activity.errorDetails);
			}
		}
		// Write error
		if (task == 1) {
			Log.e("MobirooActivity","Library Write Error");						
			activity.dismissDialog(0);						
			activity.showLibraryError("Could not save required data to device.", activity.errorDetails);
		}
	}

}
