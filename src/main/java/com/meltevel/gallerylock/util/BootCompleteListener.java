/*
 * Starts the process manager through GalleryLockUtils on any broadcast it receives; the intent's
 * action is never checked.
 */
package com.meltevel.gallerylock.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootCompleteListener extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
			
		GalleryLockUtils.startProcessManager(context);

  }  
  
}
