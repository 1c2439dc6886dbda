/*
 * Reacts to zoom gestures on one page image by reloading its file at a matching quality: zoom-in
 * loads "high" and zoom-out loads "middle". Each gesture starts its own thread and none is
 * cancelled, so the load that finishes last sets the image.
 */
package com.meltevel.gallerylock;

import com.meltevel.gallerylock.view.GestureImageView;
import com.meltevel.gallerylock.view.GestureScaleListener;

final class ImageQualityListener implements GestureScaleListener {
	
	final SlideShowPagerAdapter adapter;
	
	final String path;
	final GestureImageView view;
	
	ImageQualityListener(SlideShowPagerAdapter adapter, String path, GestureImageView view) {
		this.adapter = adapter;
		this.path = path;
		this.view = view;
	}
	
	public void onZoomIn() {
		new Thread(new HighQualityLoadRunnable(this)).start();
	}

	public void onZoomOut() {
		new Thread(new MiddleQualityLoadRunnable(this)).start();
	}

}
