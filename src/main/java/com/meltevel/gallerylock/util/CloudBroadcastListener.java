/*
 * On confirm, broadcasts an intent whose action is CloudConstants.notificationChannelPrefix with
 * the logout extra set to true, so registered receivers can react. It then dismisses the dialog.
 */
package com.meltevel.gallerylock.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.meltevel.gallerylock.cloud.CloudConstants;

final class CloudBroadcastListener  implements DialogInterface.OnClickListener {
    final Activity activity;

    CloudBroadcastListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.sendBroadcast(new Intent(CloudConstants.notificationChannelPrefix).putExtra(CloudConstants.logoutExtra, true));
        dialog.dismiss();
    }
}
