/*
 * Each click passes the activity given at construction to showVolumePopup and ignores which view
 * was clicked.
 */
package com.meltevel.gallerylock;

import android.view.View;

/**
 * Forwards clicks to the static BaseActivity.showVolumePopup.
 */
final class ActionClickListener implements View.OnClickListener {

	final BaseActivity activity;

	ActionClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		BaseActivity.showVolumePopup(activity);
	}
}
