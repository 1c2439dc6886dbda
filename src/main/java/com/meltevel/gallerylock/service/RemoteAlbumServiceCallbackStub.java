/*
 * Receiving side of the progress callback. Subclasses implement onProgressChanged, and onTransact
 * unpacks incoming transactions and dispatches them to it. asInterface returns the local object
 * when the binder lives in this process and wraps it in a proxy otherwise.
 */
package com.meltevel.gallerylock.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteAlbumServiceCallbackStub extends Binder implements IRemoteAlbumServiceCallback{
    /**
     * This code must match the one the proxy sends. It is the first user transaction code.
     */
    static final int TRANSACTION_onProgressChanged=(IBinder.FIRST_CALL_TRANSACTION + 0);
    
    public RemoteAlbumServiceCallbackStub(){
        this.attachInterface(this, "com.meltevel.gallerylock.service.IRemoteAlbumServiceCallback");
    }
    
    public static IRemoteAlbumServiceCallback asInterface(IBinder obj){
        if(obj==null){
            return null;
        }
        
        // Only a binder from this process finds the object attached in the constructor. Any other
        // binder gets a proxy.
        IInterface iin=obj.queryLocalInterface("com.meltevel.gallerylock.service.IRemoteAlbumServiceCallback");
        if(iin!=null && iin instanceof IRemoteAlbumServiceCallback){
            return (IRemoteAlbumServiceCallback)iin;
        }
        
        return new RemoteAlbumServiceCallbackProxy(obj);
    }
    
    @Override
    public IBinder asBinder(){
        return this;
    }
    
    @Override
    public boolean onTransact(int code, android.os.Parcel data, Parcel reply, int flags) throws RemoteException{
        switch (code) {
        case INTERFACE_TRANSACTION:
            // Answers the descriptor query with the same token that the proxy writes.
            reply.writeString("com.meltevel.gallerylock.service.IRemoteAlbumServiceCallback");
            return true;
            
        case TRANSACTION_onProgressChanged:
            // Rejects parcels whose token does not match, then reads the single int argument.
            data.enforceInterface("com.meltevel.gallerylock.service.IRemoteAlbumServiceCallback");
            this.onProgressChanged(data.readInt());
            // No reply is written, because the proxy sends this call one-way.
            break;

        default:
            return super.onTransact(code, data, reply, flags);
        }

        return true;
    }
}
