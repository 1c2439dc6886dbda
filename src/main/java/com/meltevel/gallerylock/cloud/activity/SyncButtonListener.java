package com.meltevel.gallerylock.cloud.activity;

import android.os.RemoteException;
import android.view.View;
import android.view.View.OnClickListener;

import com.meltevel.gallerylock.R;

/**
 * Click handler for the sync button.
 */
final class SyncButtonListener implements OnClickListener {

	final CloudStorageActivity activity;

	SyncButtonListener(CloudStorageActivity activity) {
		this.activity = activity;
	}

	/**
	 * A rescan starts only when the transfer service reports no folder in transfer. A remote failure
	 * is only logged, and nothing starts.
	 */
	public void onClick(View v) {
		try {
			if (activity.transferService.getFileNames().length != 0) {
				activity.showShortToast(R.string.msg_err_transfering_01);
			} else {
				activity.refreshFolderList();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

}
