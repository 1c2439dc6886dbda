/*
 * Closes the cloud startup screen when its cancel control is clicked, without saving any cloud
 * choice.
 */
package com.meltevel.gallerylock.cloud.activity;

import android.view.View;

final class StartupCancelClickListener implements View.OnClickListener {

  final CloudStartupActivity activity;

  StartupCancelClickListener(CloudStartupActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.finish();
  }

}
