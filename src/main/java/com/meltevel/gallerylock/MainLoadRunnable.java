/*
 * Runnable that loads MainActivity's main content. If that throws IOException, it logs the error
 * and shows msg_err_1 through GalleryLockUtils.showToastResourceOnUi.
 */
package com.meltevel.gallerylock;

import java.io.IOException;

import com.meltevel.gallerylock.util.GalleryLockUtils;

final class MainLoadRunnable implements Runnable {
	
	final MainActivity activity;
	
	MainLoadRunnable(MainActivity mainActivity) {
		activity = mainActivity;
	}
	
	@Override
	public final void run() {
		try {
			activity.loadMainContent();
			
		} catch (IOException e) {
			e.printStackTrace();
			GalleryLockUtils.showToastResourceOnUi(activity, R.string.msg_err_1);
		}
	}
}
