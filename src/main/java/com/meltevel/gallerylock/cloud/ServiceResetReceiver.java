package com.meltevel.gallerylock.cloud;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A connect broadcast rebuilds the service notifier; a marked logout broadcast is left to
 * StopServiceReceiver.
 */
final class ServiceResetReceiver extends BroadcastReceiver {
   final FileTransferService service;

   ServiceResetReceiver(FileTransferService service) {
      this.service = service;
   }

   @Override
   public final void onReceive(Context context, Intent intent) {
      if (!intent.getBooleanExtra(CloudConstants.logoutExtra, false)) {
         this.service.initNotifier();
      }
   }
}
