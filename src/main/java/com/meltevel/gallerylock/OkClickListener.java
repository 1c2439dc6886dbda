/*
 * Accept button handler that sets RESULT_OK and calls recordAcceptance. It then starts
 * MobirooActivity.nextActivityClass, or finishes the context when hasNextActivity is false.
 */
package com.meltevel.gallerylock;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class OkClickListener implements View.OnClickListener {
	final MobirooActivity activity;
	
	OkClickListener(MobirooActivity mobirooActivity) {
		activity = mobirooActivity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.setResult(Activity.RESULT_OK);
		activity.recordAcceptance();
		if (activity.hasNextActivity()) {
			activity.context.startActivity(new Intent(activity.context, MobirooActivity.nextActivityClass));
		} else {
			activity.context.finish();
		}
	}
}
