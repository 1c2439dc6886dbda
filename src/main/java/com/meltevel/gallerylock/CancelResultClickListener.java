/*
 * Click handler that sets RESULT_CANCELED on activity.context and finishes it, so whoever started
 * that activity for a result gets a cancel.
 */
package com.meltevel.gallerylock;

import android.app.Activity;
import android.view.View;

final class CancelResultClickListener implements View.OnClickListener {
	final MobirooActivity activity;
	
	CancelResultClickListener(MobirooActivity mobirooActivity) {
		activity = mobirooActivity;
	}

	@Override
	public final void onClick(View v) {
		activity.context.setResult(Activity.RESULT_CANCELED);
		activity.context.finish();
	}
}
