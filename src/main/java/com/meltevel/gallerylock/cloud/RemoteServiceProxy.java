/*
 * Client side of IRemoteService, used when the service lives in another process. Each method
 * obtains a data and a reply Parcel and writes the interface token followed by its arguments. It
 * then calls transact with a code that must match the case in RemoteServiceStub.onTransact, reads
 * the exception header, and then reads any result. Both parcels are recycled in finally, so they
 * are returned to the pool even when the call throws. The codes are 1 unregister, 2 register, 3
 * file names, 4 add items, 5 stop, 6 start, 7 status and 8 remove.
 */
package com.meltevel.gallerylock.cloud;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class RemoteServiceProxy implements IRemoteService {
   /**
    * Binder handed over by the service connection; every call goes through it.
    */
   private IBinder remote;

   RemoteServiceProxy(IBinder remote) {
      this.remote = remote;
   }

   @Override
   public final void startTransfers() throws RemoteException {
      Parcel _data = Parcel.obtain();
      Parcel _reply = Parcel.obtain();

      try {
         _data.writeInterfaceToken("com.meltevel.gallerylock.cloud.IRemoteService");
         // Flag 0 makes the call synchronous, so it blocks until the service has written the
         // reply.
         this.remote.transact(6, _data, _reply, 0);
         // Rethrows any exception the service wrote into the reply; the header must be consumed
         // before any result is read.
         _reply.readException();
      } finally {
         _reply.recycle();
         _data.recycle();
      }

   }

   @Override
   public final void stopTransfer(String status) throws RemoteException {
      Parcel _data = Parcel.obtain();
      Parcel _reply = Parcel.obtain();

      try {
         _data.writeInterfaceToken("com.meltevel.gallerylock.cloud.IRemoteService");
         // writeString accepts null, and the stub then reads null back.
         _data.writeString(status);
         this.remote.transact(5, _data, _reply, 0);
         _reply.readException();
      } finally {
         _reply.recycle();
         _data.recycle();
      }

   }

   @Override
   public final boolean addItems(ParcelableList items) throws RemoteException {
      boolean _result = false;
      Parcel _data = Parcel.obtain();
      Parcel _reply = Parcel.obtain();

      boolean added;
      try {
         _data.writeInterfaceToken("com.meltevel.gallerylock.cloud.IRemoteService");
         // A 1 or 0 presence marker comes before the list, mirroring the stub's case 4: for a null
         // list only 0 is sent, and the service's addItems receives null.
         if(items != null) {
            _data.writeInt(1);
            items.writeToParcel(_data, 0);
         } else {
            _data.writeInt(0);
         }

         this.remote.transact(4, _data, _reply, 0);
         _reply.readException();
         int _status = _reply.readInt();
         // The stub writes 1 for true and 0 for false; any nonzero value counts as true here.
         if(_status != 0) {
            _result = true;
         }

         // The value is copied out inside try, so it can be returned after finally has recycled
         // the reply.
         added = _result;
      } finally {
         _reply.recycle();
         _data.recycle();
      }

      return added;
   }

   @Override
   public final boolean registerCallback(IRemoteServiceCallback cb) throws RemoteException {
      boolean _result = false;
      Parcel _data = Parcel.obtain();
      Parcel _reply = Parcel.obtain();

      boolean registered;
      try {
         _data.writeInterfaceToken("com.meltevel.gallerylock.cloud.IRemoteService");
         // The callback travels as its binder so that the service can call back into this process;
         // a null callback sends a null binder, which the stub turns back into null.
         _data.writeStrongBinder(cb != null?cb.asBinder():null);
         this.remote.transact(2, _data, _reply, 0);
         _reply.readException();
         int _status = _reply.readInt();
         if(_status != 0) {
            _result = true;
         }

         registered = _result;
      } finally {
         _reply.recycle();
         _data.recycle();
      }

      return registered;
   }

   @Override
   public final IBinder asBinder() {
      // Returns the underlying remote binder rather than this proxy, so identity checks compare
      // the service itself.
      return this.remote;
   }

   @Override
   public final String getStatus(String id) throws RemoteException {
      Parcel _data = Parcel.obtain();
      Parcel _reply = Parcel.obtain();

      String _status;
      try {
         _data.writeInterfaceToken("com.meltevel.gallerylock.cloud.IRemoteService");
         _data.writeString(id);
         this.remote.transact(7, _data, _reply, 0);
         _reply.readException();
         // May be null if the service returned null.
         _status = _reply.readString();
      } finally {
         _reply.recycle();
         _data.recycle();
      }

      return _status;
   }

   @Override
   public final boolean unregisterCallback(IRemoteServiceCallback cb) throws RemoteException {
      boolean _result = false;
      Parcel _data = Parcel.obtain();
      Parcel _reply = Parcel.obtain();

      boolean unregistered;
      try {
         _data.writeInterfaceToken("com.meltevel.gallerylock.cloud.IRemoteService");
         _data.writeStrongBinder(cb != null?cb.asBinder():null);
         // Sends the same binder form as registerCallback, so the service can match it with the
         // callback registered earlier.
         this.remote.transact(1, _data, _reply, 0);
         _reply.readException();
         int _status = _reply.readInt();
         if(_status != 0) {
            _result = true;
         }

         unregistered = _result;
      } finally {
         _reply.recycle();
         _data.recycle();
      }

      return unregistered;
   }

   @Override
   public final String[] getFileNames() throws RemoteException {
      Parcel _data = Parcel.obtain();
      Parcel _reply = Parcel.obtain();

      String[] _status;
      try {
         _data.writeInterfaceToken("com.meltevel.gallerylock.cloud.IRemoteService");
         this.remote.transact(3, _data, _reply, 0);
         _reply.readException();
         // createStringArray yields null when the service wrote a null array.
         _status = _reply.createStringArray();
      } finally {
         _reply.recycle();
         _data.recycle();
      }

      return _status;
   }

   @Override
   public final void removeItem(String localPath) throws RemoteException {
      Parcel _data = Parcel.obtain();
      Parcel _reply = Parcel.obtain();

      try {
         _data.writeInterfaceToken("com.meltevel.gallerylock.cloud.IRemoteService");
         _data.writeString(localPath);
         // Code 8 selects removeItem in RemoteServiceStub.
         this.remote.transact(8, _data, _reply, 0);
         _reply.readException();
      } finally {
         _reply.recycle();
         _data.recycle();
      }

   }
}
