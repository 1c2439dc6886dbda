/*
 * Service-side base binder for the album service, whose subclasses implement the three operations.
 * onTransact decodes each call by its code, checks the interface token and runs the method. It
 * then writes a no-exception marker followed by the boolean as 1 or 0. asInterface gives clients
 * either the local object or a proxy that uses the same codes.
 */
package com.meltevel.gallerylock.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteAlbumServiceStub extends Binder implements IRemoteAlbumService{
    /**
     * These codes must stay in step with the proxy. Changing or reordering them sends clients'
     * calls to the wrong method.
     */
    static final int TRANSACTION_registerCallback=(IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_unregisterCallback=(IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_isServiceRunning=(IBinder.FIRST_CALL_TRANSACTION + 2);
    
    public RemoteAlbumServiceStub(){
        this.attachInterface(this, "com.meltevel.gallerylock.service.IRemoteAlbumService");
    }
    
    public static IRemoteAlbumService asInterface(IBinder obj){
        if(obj==null){
            return null;
        }
        
        // A binder from the same process returns the attached stub itself, so its calls skip
        // parceling.
        IInterface iin=obj.queryLocalInterface("com.meltevel.gallerylock.service.IRemoteAlbumService");
        if(iin!=null && iin instanceof IRemoteAlbumService){
            return (IRemoteAlbumService)iin;
        }
        
        return new RemoteAlbumServiceProxy(obj);
    }
    
    @Override
    public IBinder asBinder(){
        return this;
    }
    
    @Override
    public boolean onTransact(int code, android.os.Parcel data, Parcel reply, int flags) throws RemoteException{
        switch (code) {
        case INTERFACE_TRANSACTION:
            reply.writeString("com.meltevel.gallerylock.service.IRemoteAlbumService");
            return true;
            
        case TRANSACTION_registerCallback:
            data.enforceInterface("com.meltevel.gallerylock.service.IRemoteAlbumService");
            // The incoming binder is turned back into a callback, as a proxy when it comes from
            // another process, so the service can later call onProgressChanged on it.
            boolean result = registerCallback(RemoteAlbumServiceCallbackStub.asInterface(data.readStrongBinder()));
            // The marker must come before the result, because the proxy calls readException before
            // readInt.
            reply.writeNoException();
            reply.writeInt(result?1:0);
            break;
        
        case TRANSACTION_unregisterCallback:
            data.enforceInterface("com.meltevel.gallerylock.service.IRemoteAlbumService");
            // result is the variable declared in the register case, which stays in scope for the
            // whole switch.
            result=unregisterCallback(RemoteAlbumServiceCallbackStub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            reply.writeInt(result?1:0);
            break;
            
        case TRANSACTION_isServiceRunning:
            data.enforceInterface("com.meltevel.gallerylock.service.IRemoteAlbumService");
            result=isServiceRunning();
            reply.writeNoException();
            reply.writeInt(result?1:0);
            break;

        default:
            // Unknown codes go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        return true;
    }
}
