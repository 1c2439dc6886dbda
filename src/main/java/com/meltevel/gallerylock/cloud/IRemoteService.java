/*
 * Binder contract between a client and the transfer service. RemoteServiceProxy encodes these
 * calls and RemoteServiceStub decodes them, each method under its own fixed transaction code.
 * Every method here may throw RemoteException.
 */
package com.meltevel.gallerylock.cloud;

import android.os.IInterface;
import android.os.RemoteException;

public interface IRemoteService extends IInterface {
   void startTransfers() throws RemoteException;

   void stopTransfer(String path) throws RemoteException;

   boolean addItems(ParcelableList items) throws RemoteException;

   boolean registerCallback(IRemoteServiceCallback callback) throws RemoteException;

   String getStatus(String id) throws RemoteException;

   boolean unregisterCallback(IRemoteServiceCallback callback) throws RemoteException;

   String[] getFileNames() throws RemoteException;

   void removeItem(String path) throws RemoteException;
}
