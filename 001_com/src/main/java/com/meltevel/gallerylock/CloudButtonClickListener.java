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
		// The state is refreshed first so the folder id and active check below are current.
		activity.adProvider.refreshCloudState();
		// Id 0 means there is no cloud folder. Both that case and an inactive folder open the
		// startup screen, and only an active folder opens storage.
		if (activity.adProvider.getCloudFolderId() != 0)
		{
			final int id = activity.adProvider.getCloudFolderId();
			if (!activity.adProvider.isCloudFolderActive(id)) 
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
