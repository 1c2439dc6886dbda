/*
 * Restarts the storage screen's remote load when a broadcast arrives. This happens only while
 * cloud code 2 is selected and the intent does not carry the logout extra set to true.
 */
package com.meltevel.gallerylock.cloud.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltevel.gallerylock.cloud.CloudConstants;

final class NetworkChangeReceiver extends BroadcastReceiver {
	final CloudStorageActivity activity;

	NetworkChangeReceiver(CloudStorageActivity activity) {
		this.activity = activity;
	}

	public void onReceive(Context context, Intent intent) {
		if (activity.appPrefs.getCurrentCloud() == 2
				&& !intent.getBooleanExtra(CloudConstants.logoutExtra, false)) {
			activity.startRemoteLoad();
		}
	}
}
