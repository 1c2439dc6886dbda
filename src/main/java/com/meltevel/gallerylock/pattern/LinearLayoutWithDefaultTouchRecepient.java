package com.meltevel.gallerylock.pattern;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * LinearLayout that hands touches no child took to a default view (the pattern view),
 * so the pattern can be started outside its bounds.
 */
public class LinearLayoutWithDefaultTouchRecepient extends LinearLayout {
	private View defaultTouchRecepient;
	private final Rect tempRect = new Rect();

	public LinearLayoutWithDefaultTouchRecepient(Context context) {
		super(context);
	}

	public LinearLayoutWithDefaultTouchRecepient(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDefaultTouchRecepient(View view) {
		defaultTouchRecepient = view;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (defaultTouchRecepient == null) {
			return super.dispatchTouchEvent(ev);
		}
		if (super.dispatchTouchEvent(ev)) {
			return true;
		}
		// move the event into the default view's coordinates
		tempRect.set(0, 0, 0, 0);
		offsetRectIntoDescendantCoords(defaultTouchRecepient, tempRect);
		ev.setLocation(ev.getX() + tempRect.left, ev.getY() + tempRect.top);
		return defaultTouchRecepient.dispatchTouchEvent(ev);
	}
}
