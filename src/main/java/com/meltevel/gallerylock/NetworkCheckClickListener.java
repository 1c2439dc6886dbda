/*
 * Click handler that shows a long toast when no network is available. With a network, it shows a
 * progress dialog through BaseActivity.showProgressDialog and runs NetworkTaskRunnable on a new
 * thread, which shows the status through DialogFactory.
 */
package com.meltevel.gallerylock;

import android.view.View;
import android.widget.Toast;

import com.meltevel.gallerylock.util.GalleryLockUtils;

final class NetworkCheckClickListener implements View.OnClickListener {

	final BaseActivity activity;

	NetworkCheckClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!GalleryLockUtils.isNetworkAvailable(activity)) {
			Toast.makeText(
					activity.getApplicationContext(),
					activity.getResources().getString(R.string.msg_network_1),
					Toast.LENGTH_LONG).show();
		} else {
			BaseActivity.showProgressDialog(activity, false);
			// The flag below (it stops the button's shake) is set without waiting for the thread.
			new Thread(new NetworkTaskRunnable(this)).start();
			activity.appPrefs.setEventIconClicked();
		}
	}
}
