/*
 * Relays one progress update to every registered remote callback. Each message's obj is cast to a
 * ProgressItem and passed to each callback's onProgress, inside one beginBroadcast/finishBroadcast
 * pair on the service's callback list.
 */
package com.meltevel.gallerylock.cloud;

import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

final class BroadcastMessageHandler implements Handler.Callback {
   final FileTransferService service;

   BroadcastMessageHandler(FileTransferService service) {
      this.service = service;
   }

   @Override
   public final boolean handleMessage(Message msg) {
      // beginBroadcast returns how many callbacks the loop will visit, and it must be matched by
      // the finishBroadcast below even when that count is zero.
      int index = this.service.callbacks.beginBroadcast();

      for(int i = 0; i < index; ++i) {
         try {
            ProgressItem item = (ProgressItem)msg.obj;
            this.service.callbacks.getBroadcastItem(i).onProgress(item);
         } catch (RemoteException e) {
            e.printStackTrace();
         }
      }

      this.service.callbacks.finishBroadcast();
      // Returning false lets the Handler's own handleMessage run as well.
      return false;
   }
}
