/*
 * Shows the remove-USB toast and then calls finishAllActivities with the same activity, so the
 * toast is queued before the activities close.
 */
package com.meltevel.gallerylock.util;

import android.app.Activity;
import android.widget.Toast;

import com.meltevel.gallerylock.R;

final class UsbRemoveToastTask implements Runnable {

	final Activity activity;
	
	UsbRemoveToastTask(final Activity activity) {
		this.activity = activity;
	}
	
	
	@Override
    public final void run() {
		Toast.makeText(activity, activity.getResources().getString(R.string.msg_remove_usb), Toast.LENGTH_SHORT).show();
		GalleryLockUtils.finishAllActivities(activity);
    }
}
