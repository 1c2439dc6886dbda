/*
 * Any click calls startSlideShow with false; this listener holds no toggle state of its own.
 */
package com.meltevel.gallerylock;

import android.view.View;

final class SlideShowToggleListener implements
View.OnClickListener {
	
	final SlideShowActivity activity;
	
	SlideShowToggleListener(SlideShowActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		activity.startSlideShow(false);
	}
}
