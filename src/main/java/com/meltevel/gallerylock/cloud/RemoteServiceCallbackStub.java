/*
 * Receiving side of the progress callback. A client subclasses it and implements onProgress, and
 * the service reaches it through a binder. asInterface hands back the local object within one
 * process and a RemoteServiceCallbackProxy across processes. onTransact decodes code 1 into
 * onProgress.
 */
package com.meltevel.gallerylock.cloud;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteServiceCallbackStub extends Binder implements IRemoteServiceCallback {
   public RemoteServiceCallbackStub() {
      this.attachInterface(this, "com.meltevel.gallerylock.cloud.IRemoteServiceCallback");
   }

   public static IRemoteServiceCallback asInterface(IBinder obj) {
      if (obj == null) {
         return null;
      } else {
         IInterface iin = obj.queryLocalInterface("com.meltevel.gallerylock.cloud.IRemoteServiceCallback");
         // A same-process binder yields the object itself, so calls skip parceling; otherwise the
         // binder is wrapped in a proxy.
         return iin != null && iin instanceof IRemoteServiceCallback?(IRemoteServiceCallback)iin:new RemoteServiceCallbackProxy(obj);
      }
   }

   @Override
   public IBinder asBinder() {
      return this;
   }

   @Override
   public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      boolean result = false;
      switch(code) {
      case 1:
         // Throws if the parcel's interface token differs from this descriptor, so a parcel built
         // for another interface is never decoded.
         data.enforceInterface("com.meltevel.gallerylock.cloud.IRemoteServiceCallback");
         // A leading 0 marks a null item, as RemoteServiceCallbackProxy writes it; the call is
         // one-way, so nothing is written back.
         ProgressItem item = data.readInt() != 0 ? ProgressItem.CREATOR.createFromParcel(data) : null;
         this.onProgress(item);
         return true;
      case 1598968902:
         // Answers the interface query by writing back the descriptor string.
         reply.writeString("com.meltevel.gallerylock.cloud.IRemoteServiceCallback");
         result = true;
         return result;
      default:
         // Any other code goes to Binder's default handling.
         result = super.onTransact(code, data, reply, flags);
         return result;
      }
   }
}
