/*
 * Confirms the chosen cloud on the startup screen. With a choice made and a network available, it
 * saves the choice, clears the drive account, opens the storage screen and closes itself.
 */
package com.meltevel.gallerylock.cloud.activity;

import android.view.View;

import com.meltevel.gallerylock.R;
import com.meltevel.gallerylock.cloud.CloudUtils;
import com.meltevel.gallerylock.util.GalleryLockUtils;

final class StartupNextClickListener implements View.OnClickListener {

  final CloudStartupActivity activity;

  StartupNextClickListener(CloudStartupActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    if ("".equals(activity.pendingUrl)) {
      activity.showShortToast(R.string.msg_choose_cloud_null);
    } else {
      if (!GalleryLockUtils.isNetworkAvailable(activity)) {
        GalleryLockUtils.showToastResourceOnUi(activity, R.string.msg_err_network);
      } else {
        // Integer.parseInt throws NumberFormatException when the pending choice is not numeric,
        // such as the "null" text from an untagged view.
        activity.appPrefs.setCurrentCloud(Integer.parseInt(activity.pendingUrl));

        activity.appPrefs.setDriveAccount("");
        CloudUtils.startCloudStorageActivity(activity);
        activity.finish();
      }
    }
  }

}
