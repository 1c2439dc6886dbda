/*
 * Client-side proxy that turns onProgressChanged calls into one-way binder transactions on a
 * remote callback object.
 */
package com.meltevel.gallerylock.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class RemoteAlbumServiceCallbackProxy implements IRemoteAlbumServiceCallback{
    private IBinder remote;

    RemoteAlbumServiceCallbackProxy(IBinder remote) {
        this.remote=remote;
    }
    
    /**
     * Sending progress back to outside.
     */
    @Override
    public final void onProgressChanged(int percent) throws RemoteException {
        Parcel data=Parcel.obtain();
        
        try{
            data.writeInterfaceToken("com.meltevel.gallerylock.service.IRemoteAlbumServiceCallback");
            data.writeInt(percent);
            // FLAG_ONEWAY returns without waiting, so no reply parcel is needed and the caller
            // does not see exceptions thrown on the receiving side.
            remote.transact(RemoteAlbumServiceCallbackStub.TRANSACTION_onProgressChanged, data, null, IBinder.FLAG_ONEWAY);
        }
        finally{
            // The parcel is recycled even if transact throws.
            data.recycle();
        }
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }
}
