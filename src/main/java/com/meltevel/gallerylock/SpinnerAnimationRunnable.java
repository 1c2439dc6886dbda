/*
 * Resets the spinner image's frame-animation background and stops it. The cast requires
 * spinner_ani to be an animation list, and stop acts on the drawable just assigned.
 */
package com.meltevel.gallerylock;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

final class SpinnerAnimationRunnable implements Runnable {
	
	final SlideShowActivity activity;
	
	SpinnerAnimationRunnable(SlideShowActivity activity) {
		this.activity = activity;
	}
	
	public void run() {
		ImageView image = (ImageView) activity.findViewById(R.id.spinner_ani);
		image.setBackgroundResource(R.anim.spinner_ani);
		
		AnimationDrawable frameAnimation = (AnimationDrawable) image
				.getBackground();
		frameAnimation.stop();
	}
}
