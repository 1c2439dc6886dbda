/*
 * On each ACTION_DOWN, records the raw screen X in the activity's screenWidth and the raw Y in
 * anchorY; returning false lets the view still handle the touch.
 */
package com.meltevel.gallerylock;

import android.view.MotionEvent;
import android.view.View;

final class TouchPositionListener implements View.OnTouchListener {

	final BaseActivity activity;

	TouchPositionListener(BaseActivity activity){
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.screenWidth = (int) event.getRawX();
			activity.anchorY = (int) event.getRawY();
		}
		return false;
	}
}
