/*
 * Sends progress updates to a callback binder in another process. onProgress writes the interface
 * token, a presence flag and the item, then sends code 1, which RemoteServiceCallbackStub reads in
 * that same order.
 */
package com.meltevel.gallerylock.cloud;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class RemoteServiceCallbackProxy implements IRemoteServiceCallback {
   private IBinder remote;

   RemoteServiceCallbackProxy(IBinder remote) {
      this.remote = remote;
   }

   @Override
   public final void onProgress(ProgressItem item) throws RemoteException {
      Parcel _data = Parcel.obtain();

      try {
         _data.writeInterfaceToken("com.meltevel.gallerylock.cloud.IRemoteServiceCallback");
         if (item != null) {
            // A 1 tells the stub that an item follows, while a 0 alone stands for a null item.
            _data.writeInt(1);
            item.writeToParcel(_data, 0);
         } else {
            _data.writeInt(0);
         }
         // A one-way call returns without waiting, and no reply parcel is passed.
         this.remote.transact(1, _data, null, IBinder.FLAG_ONEWAY);
      } finally {
         _data.recycle();
      }

   }

   @Override
   public final IBinder asBinder() {
      return this.remote;
   }
}
