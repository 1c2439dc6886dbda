package com.meltevel.gallerylock;

import android.view.View;

/**
 * Handler to go to the previous page.
 */
final class StartupPrevClickListener implements View.OnClickListener {
	
	/*** Reference to the outer activity. */
	final StartupActivity activity;
	
	StartupPrevClickListener(StartupActivity activity) {
		this.activity = activity;
	}

	/**
	 * showPage takes the target page; on page 0 it receives -1.
	 */
	public void onClick(View v) {
		StartupActivity.showPage(activity, activity.instructionPager.getCurrentItem() - 1);
	}
}
