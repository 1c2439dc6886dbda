/*
 * Binder callback through which progress items are pushed to clients.
 */
package com.meltevel.gallerylock.cloud;

import android.os.IInterface;
import android.os.RemoteException;

public interface IRemoteServiceCallback extends IInterface {
   void onProgress(ProgressItem item) throws RemoteException;
}
