/*
 * Logs the storage screen out of the current cloud on a matching broadcast. It clears the account,
 * marks the cloud as logged off in preferences, shows a toast and starts the folder screen.
 */
package com.meltevel.gallerylock.cloud.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltevel.gallerylock.R;
import com.meltevel.gallerylock.cloud.CloudConstants;
import com.meltevel.gallerylock.util.GalleryLockUtils;

final class LogoutReceiver extends BroadcastReceiver {
	final CloudStorageActivity activity;

	LogoutReceiver(CloudStorageActivity activity) {
		this.activity = activity;
	}

	public void onReceive(Context context, Intent intent) {
		// A missing extra counts as false, so only intents with the logout extra set to true go
		// on.
		if (!intent.getBooleanExtra(CloudConstants.logoutExtra, false)) {
			return;
		}
		CloudStorageActivity.cloudService.clearAccount(activity);
		activity.appPrefs.setCloudLogon(activity.appPrefs.getCurrentCloud(), false);
		GalleryLockUtils.showToastResourceOnUi(activity, R.string.msg_logout);
		GalleryLockUtils.startFolderActivity((Context) activity);
	}
}
