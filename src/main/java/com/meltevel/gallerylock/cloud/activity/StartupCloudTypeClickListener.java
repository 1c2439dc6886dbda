/*
 * Stores the clicked cloud option's tag as the pending choice. It relabels the next button with
 * that option's link text followed by the start label, then vibrates and shakes the button to draw
 * attention to it.
 */
package com.meltevel.gallerylock.cloud.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meltevel.gallerylock.R;

final class StartupCloudTypeClickListener implements View.OnClickListener {

  final CloudStartupActivity activity;

  StartupCloudTypeClickListener(CloudStartupActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    // The view tag is turned into text. A null tag becomes "null", which matches neither branch
    // and leaves the button text unchanged.
    activity.pendingUrl = v.getTag() + "";

    Button nextButton = (Button) activity.findViewById(R.id.btn_next);
    if ("2".equals(activity.pendingUrl)) {
      TextView driveLink = (TextView) activity.findViewById(R.id.txt_drive);
      nextButton.setText((String) driveLink.getText() + " "
          + activity.getResources().getString(R.string.btn_start));
    } else if ("1".equals(activity.pendingUrl)) {
      TextView dropboxLink = (TextView) activity.findViewById(R.id.txt_dropbox);
      nextButton.setText((String) dropboxLink.getText() + " "
          + activity.getResources().getString(R.string.btn_start));
    }
    activity.vibrate();
    nextButton.startAnimation(activity.shakeAnimation);
  }

}
