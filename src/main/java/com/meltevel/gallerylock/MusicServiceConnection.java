/*
 * Service connection for ChooseAlbumActivity. It wraps the bound binder as the album service
 * interface, registers the activity's serviceCallback, and shows or hides the progress bar to
 * match whether the service is running. On disconnect it unregisters the same callback. Remote
 * failures in either step are printed and otherwise ignored, so the activity carries on without
 * the callback.
 */
package com.meltevel.gallerylock;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.meltevel.gallerylock.service.RemoteAlbumServiceStub;

final class MusicServiceConnection implements ServiceConnection {

	final ChooseAlbumActivity activity;

	MusicServiceConnection(ChooseAlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName className, IBinder service) {
		activity.albumService = RemoteAlbumServiceStub.asInterface(service);
		try {
			activity.albumService
					.registerCallback(activity.serviceCallback);
			// Initial state: a running service shows the progress bar, otherwise it is hidden.
			if (activity.albumService.isServiceRunning()) {
				BaseActivity.showProgressBar(activity);
			} else {
				BaseActivity.hideProgressBar(activity);
			}
		} catch (RemoteException e1) {
			e1.printStackTrace();
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName className) {
		try {
			activity.albumService
					.unregisterCallback(activity.serviceCallback);
		} catch (RemoteException e1) {
			e1.printStackTrace();
		}
	}
}
