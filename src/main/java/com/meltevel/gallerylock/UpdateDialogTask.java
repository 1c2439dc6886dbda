package com.meltevel.gallerylock;

import com.meltevel.gallerylock.util.DialogFactory;

/**
 * Shows the update notice on the UI thread; its button opens the market page. The notice is
 * shown once for each update the server announces.
 */
final class UpdateDialogTask implements Runnable {

	final FolderActivity activity;
	final String title;
	final String message;

	UpdateDialogTask(FolderActivity activity, String title, String message) {
		this.activity = activity;
		this.title = title;
		this.message = message;
	}

	@Override
	public void run() {
		DialogFactory.showWhiteDialog(activity, -1, title, message, "", null, new ActivityUpdateCallback(activity));
		activity.appPrefs.saveUpdateCode();
	}
}
