package com.meltevel.gallerylock.view;

/**
 * Pinch zoom on a GestureImageView.
 */
public interface GestureScaleListener {
	/** A pinch zoom began. */
	void onZoomIn();

	/** The image went back to its fitted scale. */
	void onZoomOut();
}
