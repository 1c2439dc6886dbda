/*
 * Service side of IRemoteService. The service subclasses it and implements the interface methods.
 * onTransact reads each code's arguments in the order RemoteServiceProxy wrote them and calls the
 * matching method. It then writes a no-exception header and the result, with booleans sent as 1 or
 * 0. asInterface lets a client in the same process use the object directly, without Binder
 * parceling.
 */
package com.meltevel.gallerylock.cloud;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteServiceStub extends Binder implements IRemoteService {
   public RemoteServiceStub() {
      this.attachInterface(this, "com.meltevel.gallerylock.cloud.IRemoteService");
   }

   public static IRemoteService asInterface(IBinder obj) {
      if (obj == null) {
         return null;
      } else {
         IInterface iin = obj.queryLocalInterface("com.meltevel.gallerylock.cloud.IRemoteService");
         // A binder from this process returns the stub itself; any other binder is wrapped in a
         // RemoteServiceProxy.
         return iin != null && iin instanceof IRemoteService?(IRemoteService)iin:new RemoteServiceProxy(obj);
      }
   }

   @Override
   public IBinder asBinder() {
      return this;
   }

   @Override
   public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      boolean result = false;
      boolean registered;
      switch(code) {
      case 1:
         // Rejects parcels whose interface token differs from this descriptor before any argument
         // is read.
         data.enforceInterface("com.meltevel.gallerylock.cloud.IRemoteService");
         // The incoming binder becomes a callback, a local object when in-process and a
         // RemoteServiceCallbackProxy otherwise; a null binder gives null.
         IRemoteServiceCallback oldCallback = RemoteServiceCallbackStub.asInterface(data.readStrongBinder());
         boolean unregistered = this.unregisterCallback(oldCallback);
         // The header has to precede the result, because the proxy calls readException before
         // reading the int; a method that throws never reaches this line.
         reply.writeNoException();
         reply.writeInt(unregistered? 1 : 0);
         return true;
      case 2:
         data.enforceInterface("com.meltevel.gallerylock.cloud.IRemoteService");
         IRemoteServiceCallback newCallback = RemoteServiceCallbackStub.asInterface(data.readStrongBinder());
         registered = this.registerCallback(newCallback);
         reply.writeNoException();
         reply.writeInt(registered? 1 : 0);
         return true;
      case 3:
         data.enforceInterface("com.meltevel.gallerylock.cloud.IRemoteService");
         String[] fileNames = this.getFileNames();
         reply.writeNoException();
         reply.writeStringArray(fileNames);
         return true;
      case 4:
         data.enforceInterface("com.meltevel.gallerylock.cloud.IRemoteService");
         ParcelableList items;
         // The presence marker written by the proxy: 0 means the client passed null.
         if(data.readInt() != 0) {
            items = ParcelableList.CREATOR.createFromParcel(data);
         } else {
            items = null;
         }

         boolean added = this.addItems(items);
         reply.writeNoException();
         reply.writeInt(added? 1 : 0);
         return true;
      case 5:
         data.enforceInterface("com.meltevel.gallerylock.cloud.IRemoteService");
         String transferPath = data.readString();
         // No result follows, so the reply holds only the exception header.
         this.stopTransfer(transferPath);
         reply.writeNoException();
         return true;
      case 6:
         data.enforceInterface("com.meltevel.gallerylock.cloud.IRemoteService");
         this.startTransfers();
         reply.writeNoException();
         return true;
      case 7:
         data.enforceInterface("com.meltevel.gallerylock.cloud.IRemoteService");
         String statusId = data.readString();
         String status = this.getStatus(statusId);
         reply.writeNoException();
         reply.writeString(status);
         return true;
      case 8:
         data.enforceInterface("com.meltevel.gallerylock.cloud.IRemoteService");
         String removePath = data.readString();
         this.removeItem(removePath);
         reply.writeNoException();
         return true;
      case 1598968902:
         // Answers the interface query with the descriptor.
         reply.writeString("com.meltevel.gallerylock.cloud.IRemoteService");
         return true;
      default:
         // Codes outside 1 to 8 fall through to Binder's default handling.
         result = super.onTransact(code, data, reply, flags);
         return result;
      }
   }
}
