/*
 * Connects the choose-album screen to the remote album service. On connect, it keeps the service
 * interface, registers the activity's callback, and sets the progress bar to match whether the
 * service is running. On disconnect, it unregisters that callback.
 */
package com.meltevel.gallerylock;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.meltevel.gallerylock.service.RemoteAlbumServiceStub;

final class GalleryServiceConnection implements ServiceConnection
{
	final ChooseAlbumGalleryActivity activity;
	
	
	GalleryServiceConnection(ChooseAlbumGalleryActivity activity)
	{
		this.activity = activity;
	}


	@Override
	public final void onServiceConnected(ComponentName name, IBinder service)
	{
		activity.albumService = RemoteAlbumServiceStub.asInterface(service);
		
		try {
			// The callback is registered before the running check, so progress sent right after
			// the check still reaches the activity.
			activity.albumService.registerCallback(activity.serviceCallback);
			
			if (activity.albumService.isServiceRunning())
				BaseActivity.showProgressBar(activity);
			else BaseActivity.hideProgressBar(activity);
			
		} catch (RemoteException e) { e.printStackTrace(); }
	}


	@Override
	public final void onServiceDisconnected(ComponentName name)
	{
		try {
			// Uses the interface kept at connect time, so this runs only after onServiceConnected
			// has set albumService.
			activity.albumService.unregisterCallback(activity.serviceCallback);
		} catch (RemoteException e) { e.printStackTrace(); }
	}
}
