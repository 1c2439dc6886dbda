/*
 * Sends the user to the store page for the companion app, choosing the route by
 * MarketConfig.marketName. It then closes the current activity.
 */
package com.meltevel.gallerylock.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class MarketOpenListener implements DialogInterface.OnClickListener {
    final Activity activity;

    MarketOpenListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        try {
            if ("GOOGLE".equals(MarketConfig.marketName)) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + "com.meltevel.applocklite"));
                // FLAG_ACTIVITY_NEW_TASK opens the store as its own task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } else if ("SKT".equals(MarketConfig.marketName)) {
                GalleryLockUtils.launchSktProductView(activity);
            }
            // Finish also runs when the market name matches neither branch.
            activity.finish();
        } catch (Exception e) {
        }
    }
}
