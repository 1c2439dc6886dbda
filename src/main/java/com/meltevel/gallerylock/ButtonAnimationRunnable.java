/*
 * Runnable that starts the stored Animation on the stored ImageButton, so the call can be posted
 * to a handler or the UI thread rather than made directly.
 */
package com.meltevel.gallerylock;

import android.view.animation.Animation;
import android.widget.ImageButton;

final class ButtonAnimationRunnable implements Runnable {

	final BaseActivity activity;
	final ImageButton button;
	final Animation animation;

	ButtonAnimationRunnable(BaseActivity activity, ImageButton button,
			Animation animation) {
		this.activity = activity;
		this.button = button;
		this.animation = animation;
	}

	@Override
	public void run() {
		button.startAnimation(animation);
	}
}
