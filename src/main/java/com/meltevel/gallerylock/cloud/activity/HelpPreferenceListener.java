/*
 * A click on its preference opens DialogFactory's logout confirmation. Returning false reports the
 * click as not handled by this listener.
 */
package com.meltevel.gallerylock.cloud.activity;

import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;

import com.meltevel.gallerylock.util.DialogFactory;

final class HelpPreferenceListener implements OnPreferenceClickListener {
	final CloudSettingActivity activity;

	HelpPreferenceListener(CloudSettingActivity activity) {
		this.activity = activity;
	}

	public boolean onPreferenceClick(Preference preference) {
		DialogFactory.showLogoutConfirm(activity);
		return false;
	}
}
