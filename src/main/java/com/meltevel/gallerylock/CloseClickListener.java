/*
 * Click handler that finishes the MobirooActivity's context activity without setting any result.
 */
package com.meltevel.gallerylock;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	final MobirooActivity activity;
	
	CloseClickListener(MobirooActivity mobirooActivity) {
		activity = mobirooActivity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.context.finish();
	}
}
