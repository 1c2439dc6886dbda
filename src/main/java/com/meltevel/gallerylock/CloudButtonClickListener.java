/*
 * Sends a tap on the cloud button to one of two cloud screens. The choice depends on the current
 * cloud id and its login state.
 */
package com.meltevel.gallerylock;

import android.view.View;

import com.meltevel.gallerylock.cloud.CloudUtils;

final class CloudButtonClickListener implements View.OnClickListener
{
	final BaseActivity activity;
	CloudButtonClickListener(BaseActivity activity)
	{
		this.activity = activity;
	}
	public final void onClick(View v)
	{
		// A tap on the cloud button marks the cloud tip as seen.
		activity.appPrefs.setCloudShown();
		// A current cloud of 0 counts as none selected and goes straight to the startup screen.
		if (activity.appPrefs.getCurrentCloud() != 0)
		{
			final int id = activity.appPrefs.getCurrentCloud();
			// A selected cloud that is not logged on also goes to startup. Only a logged-on cloud
			// opens storage.
			if (!activity.appPrefs.isCloudLogon(id)) 
			{
				CloudUtils.startCloudStartupActivity(activity);
			} 
			else 
			{
				CloudUtils.startCloudStorageActivity(activity);
			}
		} 
		else 
		{
			CloudUtils.startCloudStartupActivity(activity);
		}
	}
}
