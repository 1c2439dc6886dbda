/*
 * Builds the cloud settings preference screen from the cloud_setting resource for the selected
 * cloud. It depends on the static cloudService left by CloudStorageActivity and closes at once
 * when that is null. With account info available, it titles and fills the account entry. It then
 * wires logout, sets the add-on entry's text from the remaining transfer count, removes that entry
 * once the cloud is enabled and sets the client-link summary by cloud type.
 */
package com.meltevel.gallerylock.cloud.activity;

import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;

import com.meltevel.gallerylock.R;
import com.meltevel.gallerylock.cloud.CloudAccount;
import com.meltevel.gallerylock.cloud.CloudConstants;
import com.meltevel.gallerylock.cloud.CloudUtils;
import com.meltevel.gallerylock.cloud.drive.CloudProvider;
import com.meltevel.gallerylock.util.SettingsStore;

public class CloudSettingActivity extends PreferenceActivity {
	private SettingsStore appSettings;
	
	public int cloudType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.layout.cloud_setting);
		appSettings = new SettingsStore(this);
		cloudType = appSettings.getCurrentCloud();
		
		// Tells the storage screen to skip its folder reload when it next resumes; its onResume
		// clears the flag again.
		CloudStorageActivity.refreshPending = true;

		CloudProvider cloudService = CloudStorageActivity.cloudService;
		if (cloudService == null) {
			finish();
			return;
		}
		CloudAccount info = cloudService.getAccountInfo();
		if (info != null) {
			Preference accountPref = findPreference("account_info");
			int accountCloud = new SettingsStore(this).getCurrentCloud();
			String title = "";
			// Types 1 to 5 each pick a title string; any other type leaves it empty, so the entry
			// title then starts with a space.
			if (accountCloud == 1) {
				title = getResources().getString(R.string.dropbox_title);
			}
			else if (accountCloud == 2) {
				title = getResources().getString(R.string.drive_title);
			}
			else if (accountCloud == 3) {
				title = getResources().getString(R.string.box_title);
			}
			else if (accountCloud == 4) {
				title = getResources().getString(R.string.sk_tcloud_title);
			}
			else if (accountCloud == 5) {
				title = getResources().getString(R.string.ndisk_title);
			}
			accountPref.setTitle(title + " " + getResources().getString(R.string.pref_account_info));
			// The summary puts the account name, then the email on a second line, each indented by
			// one space.
			accountPref.setSummary(" " + info.getAccountName() + "\n " + info.getEmail());
	        // Preference.setIcon needs API level 11. Only types 1 and 2 get an icon here, and the
	        // others keep whatever the resource sets.
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
	        	switch(cloudType) {
	        	case 1:
	        		accountPref.setIcon(R.drawable.dropbox);
	        		break;
	        	
	        	case 2:
	        		accountPref.setIcon(R.drawable.drive_small);
	        		break;
	        	}
	        }
			
			getPreferenceScreen().addPreference(accountPref);
		}
		
		Preference logoutPref = this.findPreference("logout");
		logoutPref.setOnPreferenceClickListener(new HelpPreferenceListener(this));
		
		int cloudItem = appSettings.getCurrentCloud();
		String title = getResources().getString(R.string.dialog_buy_app_title);
		String curCloud = CloudUtils.getCloudTitle(this, cloudItem);
		String summary = "";
		
		int total = CloudConstants.maxProgress;
		// This is the same rule as the add-on dialog: a max minus the stored count, where zero or
		// less puts the insufficient-count error in front.
		int remain = total - appSettings.getTmpDeleteSixteenValue(appSettings.getCurrentCloud());
		if (remain <= 0) {
			summary = getResources().getString(R.string.msg_err_insufficient_transfer_cnt) + " " + getResources().getString(R.string.msg_recommend_buy_addon).replaceAll("@1", curCloud);
		}
		else {
			summary =  getResources().getString(R.string.msg_recommend_buy_addon).replaceAll("@1", curCloud);
		}
		Preference addonPref = this.findPreference("buy_addon");
		addonPref.setTitle(title);
		addonPref.setSummary(summary);
		addonPref.setOnPreferenceClickListener(new PurchaseAddonPreferenceListener(this));
		
		// An enabled cloud hides the add-on entry by removing it from the pref_cloud category.
		if (CloudUtils.isCloudEnabled(this, appSettings.getCurrentCloud())) {
			PreferenceCategory cloudCat = (PreferenceCategory)findPreference("pref_cloud");
			cloudCat.removePreference(addonPref);
		}
		
		Preference pcLinkPref = this.findPreference("pc_client_link");
		// summary is reused here, so types other than 2 and 1 show the add-on summary from above
		// as the link summary.
		if (appSettings.getCurrentCloud() == 2) {
			summary = getResources().getString(R.string.pref_pc_client_link_summary).replaceAll("@1", "http://drive.google.com");
		}
		else if (appSettings.getCurrentCloud() == 1) {
			summary = 	getResources().getString(R.string.pref_pc_client_link_summary).replaceAll("@1", "http://bit.ly/cVPh92");
		}
		pcLinkPref.setSummary(summary);
	}
}
