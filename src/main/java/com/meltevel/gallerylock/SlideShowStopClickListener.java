package com.meltevel.gallerylock;

import android.view.View;

final class SlideShowStopClickListener implements
	View.OnClickListener {
	
	final SlideShowActivity activity;
	
	SlideShowStopClickListener(SlideShowActivity activity) {
		this.activity = activity;
	}

	/**
	 * Shows the next photo through the activity; the clicked view is ignored.
	 */
	public void onClick(View v) {
		activity.showNext();
	}
	
}
