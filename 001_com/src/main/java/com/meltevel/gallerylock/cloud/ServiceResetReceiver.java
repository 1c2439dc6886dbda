package com.meltevel.gallerylock.cloud;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Any broadcast it receives rebuilds the service notifier; the intent is not inspected.
 */
final class ServiceResetReceiver extends BroadcastReceiver {
   final FileTransferService service;

   ServiceResetReceiver(FileTransferService service) {
      this.service = service;
   }

   @Override
   public final void onReceive(Context context, Intent intent) {
      this.service.initNotifier();
   }
}
