/*
 * Touch handler that gives focus to the touched view and returns true, so the view's own touch
 * handling does not run.
 */
package com.meltevel.gallerylock;

import android.view.MotionEvent;
import android.view.View;

final class PasswordTouchListener implements View.OnTouchListener {
	
	final PasswordActivity activity;
	
	PasswordTouchListener(PasswordActivity passwordActivity) {
		activity = passwordActivity;
	}
	
	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		view.requestFocus();
		return true;
	}
}
