/*
 * Shows the activity's R.id.progress bar by making it VISIBLE; if the view is missing, the
 * resulting exception is printed and ignored.
 */
package com.meltevel.gallerylock;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;

final class ProgressBarShowRunnable implements Runnable {

	final Activity activity;

	ProgressBarShowRunnable(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			ProgressBar progress = (ProgressBar) activity
					.findViewById(R.id.progress);
			progress.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
