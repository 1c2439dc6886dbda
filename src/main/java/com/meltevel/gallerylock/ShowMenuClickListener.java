package com.meltevel.gallerylock;

import android.view.View;

/** Listener to go to the previous photo. */
final class ShowMenuClickListener implements
View.OnClickListener {
	
	final SlideShowActivity activity;
	
	ShowMenuClickListener(SlideShowActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Delegates straight to the activity; the view argument is ignored.
	 */
	public void onClick(View v) {
		SlideShowActivity.showPrevious(activity);
	}
}
