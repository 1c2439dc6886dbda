/*
 * ViewPager whose interception of child touches can be switched off. GestureImageView locks it
 * during a pinch and unlocks it when fingers lift outside a zoom.
 */
package com.meltevel.gallerylock.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

// Custom view pager, used to disable swiping between photos when zooming
public class ImageViewPager extends ViewPager {

    private boolean interceptDisabled = false;

    public ImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void lockSwipe() {
    	this.interceptDisabled = true;
    }

    public final void unlockSwipe() {
    	this.interceptDisabled = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
    	// Returns false while locked, so moves reach the child image instead of turning pages.
    	return interceptDisabled == true ? false : super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // Always reports the event as handled, whatever the pager returned.
        return true;
    }

}
