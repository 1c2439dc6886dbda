/*
 * Opens the slideshow activity's options menu on any click; the clicked view is ignored.
 */
package com.meltevel.gallerylock;

import android.view.View;

final class OptionsMenuClickListener implements View.OnClickListener {
	
	final SlideShowActivity activity;
	
	OptionsMenuClickListener(SlideShowActivity activity) {
		this.activity = activity;
	}

	public void onClick(View arg0) {
		activity.openOptionsMenu();
	}

}
