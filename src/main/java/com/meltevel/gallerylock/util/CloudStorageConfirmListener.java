/*
 * On confirm, marks the CloudStorageActivity active and replays a click on the given button, so
 * its handler runs again with the flag set.
 */
package com.meltevel.gallerylock.util;

import android.content.DialogInterface;
import android.widget.ImageButton;

import com.meltevel.gallerylock.cloud.activity.CloudStorageActivity;

final class CloudStorageConfirmListener  implements DialogInterface.OnClickListener {
    final CloudStorageActivity activity;
    final ImageButton button;

    CloudStorageConfirmListener(CloudStorageActivity activity, ImageButton button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // This is set before performClick so the button's handler already sees it.
        activity.active = true;
        button.performClick();
        dialog.dismiss();
    }
}
