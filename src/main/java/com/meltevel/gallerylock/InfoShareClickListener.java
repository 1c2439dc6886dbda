/*
 * Click handler that calls GalleryLockUtils.openMarketPage with the clicked view's context.
 */
package com.meltevel.gallerylock;

import android.view.View;

import com.meltevel.gallerylock.util.GalleryLockUtils;

final class InfoShareClickListener implements View.OnClickListener {

	final InfoActivity activity;
	
	InfoShareClickListener(InfoActivity infoActivity) {
		activity = infoActivity;
	}
	
	@Override
    public final void onClick(View v) {
        GalleryLockUtils.openMarketPage(v.getContext());
    }
}
