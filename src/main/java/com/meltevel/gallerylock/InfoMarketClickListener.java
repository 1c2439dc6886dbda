/*
 * Click handler that opens the store page for the configured market, GOOGLE or SKT, through
 * GalleryLockUtils, then records in settings that the market was visited.
 */
package com.meltevel.gallerylock;

import android.view.View;

import com.meltevel.gallerylock.util.GalleryLockUtils;
import com.meltevel.gallerylock.util.MarketConfig;

final class InfoMarketClickListener implements View.OnClickListener {

	final InfoActivity activity;
	
	InfoMarketClickListener(InfoActivity infoActivity) {
		activity = infoActivity;
	}
	
	@Override
    public final void onClick(View v) {
        if ("GOOGLE".equals(MarketConfig.marketName)) {
        	GalleryLockUtils.openMarketForPackage(activity);
        }
        else if ("SKT".equals(MarketConfig.marketName)) {
        	GalleryLockUtils.launchSktCollab(activity);
        }
        // This runs for any market name, including one for which nothing was opened.
        activity.settings.setMarketVisited();
    }
}
