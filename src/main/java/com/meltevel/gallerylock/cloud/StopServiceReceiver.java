/*
 * Stops the transfer service when a broadcast carries the logout extra set to true, and ignores
 * every other broadcast.
 */
package com.meltevel.gallerylock.cloud;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class StopServiceReceiver extends BroadcastReceiver {
   /**
    * This is the owning service, whose cancelAll and stopSelf are the only calls this receiver
    * makes.
    */
   final FileTransferService service;

   StopServiceReceiver(FileTransferService service) {
      this.service = service;
   }

   @Override
   public final void onReceive(Context context, Intent intent) {
      // Only the marked logout broadcast stops the service; cleanup runs before stopSelf.
      if (!intent.getBooleanExtra(CloudConstants.logoutExtra, false)) {
         return;
      }
      this.service.cancelAll();
      this.service.stopSelf();
   }
}
