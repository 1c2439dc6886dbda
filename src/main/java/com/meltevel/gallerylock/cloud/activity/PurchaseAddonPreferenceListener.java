/*
 * Opens CloudPurchaseAddonActivity when its preference in CloudSettingActivity is clicked. It uses
 * the same new-task, clear-top and no-user-action flags as OpenSettingsListener.
 */
package com.meltevel.gallerylock.cloud.activity;

import android.content.Intent;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;

final class PurchaseAddonPreferenceListener implements OnPreferenceClickListener {
	final CloudSettingActivity activity;

	PurchaseAddonPreferenceListener(CloudSettingActivity activity) {
		this.activity = activity;
	}

	public boolean onPreferenceClick(Preference preference) {
		Intent intent = new Intent(activity, CloudPurchaseAddonActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		activity.startActivity(intent);
		// Returning false reports the click as not handled by this listener.
		return false;
	}
}
