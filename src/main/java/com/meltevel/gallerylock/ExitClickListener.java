/*
 * Click handler that finishes the MobirooActivity's context activity; it sets no result and does
 * nothing else.
 */
package com.meltevel.gallerylock;

import android.view.View;

final class ExitClickListener implements View.OnClickListener {
	final MobirooActivity activity;
	
	ExitClickListener(MobirooActivity mobirooActivity) {
		activity = mobirooActivity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.context.finish();
	}
}
