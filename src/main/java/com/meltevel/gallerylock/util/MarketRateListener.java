/*
 * Opens the rating route for the configured market. It then records that the rating poll should no
 * longer be shown.
 */
package com.meltevel.gallerylock.util;

import android.app.Activity;
import android.content.DialogInterface;

final class MarketRateListener implements DialogInterface.OnClickListener {
    final Activity activity;

    MarketRateListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        SettingsStore settings = new SettingsStore(activity);
        if ("GOOGLE".equals(MarketConfig.marketName)) {
            GalleryLockUtils.openMarketForPackage(activity);
        } else if ("SKT".equals(MarketConfig.marketName)) {
            GalleryLockUtils.launchSktCollab(activity);
        }
        // Runs for every market name, including unmatched ones, so the poll is suppressed even if
        // no store was opened.
        settings.setPollNeverShown();
    }
}
