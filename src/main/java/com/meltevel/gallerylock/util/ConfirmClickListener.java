package com.meltevel.gallerylock.util;

import android.app.Activity;
import android.content.DialogInterface;

import com.meltevel.gallerylock.cloud.CloudUtils;

/**
* Listener that launches the cloud startup screen and dismisses the dialog.
 *
 */
final class ConfirmClickListener implements DialogInterface.OnClickListener
{
  final Activity activity;
  final SettingsStore settings;

  ConfirmClickListener(Activity activity, SettingsStore settings)
  {
    this.activity = activity;
    this.settings = settings;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    // Launch cloud startup activity
  	CloudUtils.startCloudStartupActivity(activity);
  	settings.setNewFeatureDriveNeverShown();
    dialog.dismiss();
  }
}
