/*
 * Records where each touch on the view starts horizontally, for the activity to read later.
 */
package com.meltevel.gallerylock;

import android.view.MotionEvent;
import android.view.View;

final class TouchXTracker implements View.OnTouchListener
{
	final ChooseAlbumGalleryActivity activity;
	
	
	TouchXTracker(ChooseAlbumGalleryActivity activity)
	{
		this.activity = activity;
	}


	@Override
	public final boolean onTouch(View v, MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			activity.lastTouchX = (int)event.getRawX();
		
		// Returning false lets the view and other listeners still handle the touch.
		return false;
	}
}
