package com.meltevel.gallerylock.cloud;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class StopServiceReceiver extends BroadcastReceiver {
   final FileTransferService service;

   StopServiceReceiver(FileTransferService service) {
      this.service = service;
   }

   @Override
   public final void onReceive(Context context, Intent intent) {
      // Cleanup runs before stopSelf. Any received broadcast stops the service, and the intent is
      // unchecked.
      this.service.cancelAll();
      this.service.stopSelf();
   }
}
