/*
 * Loads the image for one slideshow page off the UI thread, then posts it to be shown.
 */
package com.meltevel.gallerylock;

import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

import com.meltevel.gallerylock.view.GestureImageView;

final class PageImageLoadRunnable implements Runnable {
	
	final SlideShowPagerAdapter adapter;
	
	final int position;
	final String path;
	final GestureImageView view;
	final FrameLayout layout;
	
	PageImageLoadRunnable(SlideShowPagerAdapter adapter, int position, String path, GestureImageView view, FrameLayout layout) {
		this.adapter = adapter;
		this.position = position;
		this.path = path;
		this.view = view;
		this.layout = layout;
	}

	public void run() {
		Drawable drawable = null;
		
		// The random-order path applies only while the timer runs and this page is the chosen
		// random one, or none is chosen yet (-1). With randomPosition 4, page 4 takes the
		// preloaded drawable and page 3 loads normally. Afterwards a new random position is picked
		// and reloadCurrentDrawable runs.
		if (adapter.activity.timerStarted && adapter.activity.settings.isRandomOrderEnabled() && (position == adapter.activity.randomPosition || adapter.activity.randomPosition == -1)) {
			drawable = adapter.activity.preloadedDrawable;
			if (drawable == null) drawable = adapter.activity.loadDrawable(adapter.activity.getApplicationContext(), this.path, "middle");
			
			// Update for new random position
			adapter.activity.pickRandomPosition();
			SlideShowActivity.reloadCurrentDrawable(adapter.activity);
		} else {
			drawable = adapter.activity.loadDrawable(adapter.activity.getApplicationContext(), this.path, "middle");
		}
			
		
		// The drawable is handed to the UI thread, because the view may only be changed there.
		adapter.activity.runOnUiThread(new PageImageApplyRunnable(this, drawable));
		
		// Hand the spinner update to the UI thread if currently viewing
		if (adapter.activity.position == position)
			SlideShowActivity.postUiUpdate(adapter.activity);
	}
}
