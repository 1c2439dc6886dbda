/*
 * Binder interface that clients use to ask whether the album scan is running and to register or
 * unregister progress callbacks.
 */
package com.meltevel.gallerylock.service;

import android.os.IInterface;
import android.os.RemoteException;

public interface IRemoteAlbumService extends IInterface {
	boolean isServiceRunning() throws RemoteException;
	boolean registerCallback(IRemoteAlbumServiceCallback callback) throws RemoteException;
	boolean unregisterCallback(IRemoteAlbumServiceCallback callback) throws RemoteException;
}
