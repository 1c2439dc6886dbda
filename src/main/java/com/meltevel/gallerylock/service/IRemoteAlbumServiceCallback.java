/*
 * Binder interface through which the album service pushes scan progress to clients.
 */
package com.meltevel.gallerylock.service;

import android.os.IInterface;
import android.os.RemoteException;

public interface IRemoteAlbumServiceCallback extends IInterface {
	void onProgressChanged(int percent) throws RemoteException;
}
