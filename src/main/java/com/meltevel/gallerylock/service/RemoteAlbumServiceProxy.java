/*
 * Client-side proxy for the album service. Each method writes the interface token and its
 * arguments into a parcel, makes a blocking transaction with the matching code, rethrows any
 * exception the service wrote, and reads an int reply as a boolean. Both parcels are recycled in
 * finally blocks whether the call succeeds or throws.
 */
package com.meltevel.gallerylock.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class RemoteAlbumServiceProxy implements IRemoteAlbumService{
    private IBinder remote;

    RemoteAlbumServiceProxy(IBinder remote) {
        this.remote=remote;
    }

    /**
     * Test whether the AlbumService work is running or not.
     */
    @Override
    public final boolean isServiceRunning() throws RemoteException {
        boolean result=false;
        
        Parcel data=Parcel.obtain();
        Parcel reply=Parcel.obtain();
        
        try{
            // The token must equal the descriptor that the stub enforces, or the service side
            // rejects the call.
            data.writeInterfaceToken("com.meltevel.gallerylock.service.IRemoteAlbumService");
            // Flag 0 makes this a synchronous call that waits for the reply.
            remote.transact(RemoteAlbumServiceStub.TRANSACTION_isServiceRunning, data, reply, 0);
            // This must be read before the result, because the stub writes the no-exception marker
            // first.
            reply.readException();
            // Any nonzero int counts as true, and the stub writes either 1 or 0.
            result=reply.readInt()!=0;
        }
        finally{
            reply.recycle();
            data.recycle();
        }        
        
        return result;
    }
    
    /**
     * Register a callback that the service notifies of progress.
     * 
     * @param callback the callback to register.
     */
    @Override
    public final boolean registerCallback(final IRemoteAlbumServiceCallback callback) throws RemoteException {
        boolean result=false;
        
        android.os.Parcel data = android.os.Parcel.obtain();
        android.os.Parcel reply = android.os.Parcel.obtain();
        
        try{
            data.writeInterfaceToken("com.meltevel.gallerylock.service.IRemoteAlbumService");
            // Only the callback's binder crosses processes. A null callback is sent as a null
            // binder, which the service side turns back into null and ignores.
            data.writeStrongBinder((callback != null) ? (callback.asBinder()) : null);
            remote.transact(RemoteAlbumServiceStub.TRANSACTION_registerCallback, data, reply, 0);
            reply.readException();
            // AlbumServiceImpl always answers false, so this result does not show whether
            // registration took effect.
            result=reply.readInt()!=0;
        }
        finally{
            reply.recycle();
            data.recycle();
        }
        
        return result;
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    /**
     * Unregister callback.
     * 
     * @param callback the callback to unregister.
     */
    @Override
    public final boolean unregisterCallback(IRemoteAlbumServiceCallback callback) throws RemoteException {
        boolean result=false;
        
        Parcel data=Parcel.obtain();
        Parcel reply=Parcel.obtain();
        
        try{
            data.writeInterfaceToken("com.meltevel.gallerylock.service.IRemoteAlbumService");
            // Unregistering succeeds only if the callback list can match this binder to the one
            // that was registered.
            data.writeStrongBinder((callback != null) ? (callback.asBinder()) : null);
            remote.transact(RemoteAlbumServiceStub.TRANSACTION_unregisterCallback, data, reply, 0);
            reply.readException();
            result=reply.readInt()!=0;
        }
        finally{
            reply.recycle();
            data.recycle();
        }
        
        return result;
    }
}
