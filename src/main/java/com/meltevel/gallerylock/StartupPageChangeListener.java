package com.meltevel.gallerylock;

import android.support.v4.view.ViewPager.OnPageChangeListener;

/** Handles page changes for the view pager employed in the startup activity. */
final class StartupPageChangeListener implements OnPageChangeListener {
	
	/*** Reference to the outer activity */
	final StartupActivity activity;
	
	StartupPageChangeListener(StartupActivity activity) {
		this.activity = activity;
	}

	public void onPageScrollStateChanged(int arg0) { }

	public void onPageScrolled(int arg0, float arg1, int arg2) { }

	/**
	 * Pages are zero-based, so the last one is pageCount - 1. With 4 pages, page 3 shows the start
	 * label.
	 */
	public void onPageSelected(int page) {
		if (page + 1 == activity.pageCount) {
			activity.nextButton.setText(activity.getResources().getString(R.string.btn_start));
		} else {
			activity.nextButton.setText(activity.buttonNextText);
		}
	}
}
