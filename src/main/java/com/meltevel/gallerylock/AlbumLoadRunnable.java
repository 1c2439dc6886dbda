/*
 * Background job that checks each album in ChooseAlbumActivity.albums for a "<base name>.glk"
 * entry in Constants.albumThumbnailPath, calls GalleryHelper.backupFile for each album that lacks
 * one, then refreshes the album list on the UI thread. Progress goes to the activity's
 * loadingDialog handler: what 7 carries the total count, what 8 carries one progress text per
 * file, and what 2 follows the last file. Nothing is sent when the handler is null, and the 7 and
 * 2 messages are skipped when nothing needs backing up.
 */
package com.meltevel.gallerylock;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import com.meltevel.gallerylock.util.Constants;
import com.meltevel.gallerylock.util.FormatUtils;
import com.meltevel.gallerylock.util.GalleryHelper;
import com.meltevel.gallerylock.util.GalleryLockUtils;
import com.meltevel.gallerylock.model.FolderRecord;

final class AlbumLoadRunnable implements Runnable {

	final ChooseAlbumActivity activity;

	AlbumLoadRunnable(ChooseAlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Context context = activity;
		ArrayList<FolderRecord> albums = activity.albums;
		Handler loadingDialog = activity.loadingDialog;

		// Only bare names are kept, so the contains check below compares names such as "photo.glk"
		// rather than full paths.
		ArrayList<String> galleryItems = new ArrayList<String>();
		File[] itemFileArray = new File(Constants.albumThumbnailPath).listFiles();
		for (int i = 0; i < itemFileArray.length; i++) {
			galleryItems.add(itemFileArray[i].getName());
		}

		ArrayList<String> toBackup = new ArrayList<String>();
		for (FolderRecord record : albums) {
			String backupName = FormatUtils.getFileBaseName(record
					.getDescription()) + ".glk";
			// Skipped when the backup exists, getMimeType returns null, or the file is empty or
			// missing (length 0).
			if (!galleryItems.contains(backupName)) {
				String pathName = GalleryLockUtils.getMimeType(record
						.getDescription());
				File item = new File(record.getDescription());
				if (pathName != null && item.length() != 0)
					toBackup.add(record.getDescription());
			}
		}

		if (loadingDialog != null && toBackup.size() != 0) {
			Message switchToDeterminateMsg = new Message();
			switchToDeterminateMsg.what = 7;
			switchToDeterminateMsg.obj = toBackup.size();
			loadingDialog.sendMessage(switchToDeterminateMsg);
		}
		// The counter is 1-based: with three files, the second message has @1 replaced by 2 and @2
		// by 3.
		int progress = 1;
		for (String path : toBackup) {
			try {
				// A missing file is printed and skipped, but its progress message is still sent,
				// so the counter stays in step with the total.
				GalleryHelper.backupFile(context, path);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			if (loadingDialog != null) {
				String allStr = context.getResources().getString(
						R.string.msg_loading_album);
				String msg = allStr.replaceAll("@1", "" + progress);
				msg = msg.replaceAll("@2", "" + toBackup.size());
				Message fileProgress = new Message();
				fileProgress.what = 8;
				fileProgress.obj = msg;
				// Each progress text is queued 100 ms after the point it is sent.
				loadingDialog.sendMessageDelayed(fileProgress, 100);
			}
			progress++;
		}

		if (loadingDialog != null && toBackup.size() != 0) {
			Message setDoneMsg = new Message();
			setDoneMsg.what = 2;
			loadingDialog.sendMessage(setDoneMsg);
		}

		activity.runOnUiThread(new AlbumRefreshRunnable(this));
	}
}
