/*
 * Starts the process manager through GalleryLockUtils on any broadcast, without checking the
 * action.
 */
package com.meltevel.gallerylock.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

public class ProcessManagerReceiver extends BroadcastReceiver {
  /**
   * new Handler() binds to the Looper of the thread that builds the receiver.
   */
  private Handler handler = new Handler();

	public ProcessManagerReceiver() {
		
	}

	@Override 
	public void onReceive(Context context, Intent intent) { 
    
		GalleryLockUtils.startProcessManager(context);
	
	}  

}
