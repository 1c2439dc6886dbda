/*
 * Opens CloudSettingActivity from the storage screen on click. setFlags replaces any flags and the
 * adds then combine. CLEAR_TOP brings an instance already in the task forward by clearing the
 * activities above it.
 */
package com.meltevel.gallerylock.cloud.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class OpenSettingsListener implements OnClickListener {

	final CloudStorageActivity activity;

	OpenSettingsListener(CloudStorageActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent intent = new Intent(activity, CloudSettingActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		activity.startActivity(intent);
	}

}
