package com.meltevel.gallerylock.view;

/**
 * Taps on a GestureImageView.
 */
public interface GestureListener {
	/** A single tap. */
	void onSingleTap();

	/** A double tap that returned the image to its fitted size. */
	void onDoubleTap();
}
