package com.meltevel.gallerylock;

import android.content.Context;
import android.view.View;

import com.meltevel.gallerylock.util.GalleryLockUtils;

/**
 * Listener to go to the next page, or to leave the startup screens after the last one.
 */
final class StartupNextClickListener implements View.OnClickListener {
	
	/*** Reference to the startup activity */
	final StartupActivity activity;
	
	StartupNextClickListener(StartupActivity activity) {
		this.activity = activity;		
	}

	/**
	 * showPage is the go-to-page call here. After the last page the next screen is
	 * launched and this activity finishes, dropping it from the back stack.
	 */
	public void onClick(View view) {
		final int position = activity.instructionPager.getCurrentItem() + 1;
		if (position != activity.pageCount) {
			StartupActivity.showPage(activity, position);
		} else {
			if (activity.settings.isPasswordEnabled()) {
				GalleryLockUtils.showPasswordScreen(activity, "", activity.settings);
			} else {
				GalleryLockUtils.startFolderActivity((Context) activity);
			}
			activity.finish();
		}
	}

}
