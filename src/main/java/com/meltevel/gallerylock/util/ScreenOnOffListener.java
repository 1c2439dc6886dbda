/*
 * On screen-off, sends the app to the home screen through GalleryLockUtils unless the foreground
 * task belongs to a package whose name contains "launcher". A "use_screen_off" preference set to
 * false turns this off; when unset it counts as true.
 */
package com.meltevel.gallerylock.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public class ScreenOnOffListener extends BroadcastReceiver {
	
  private SettingsStore settings;
	
	public ScreenOnOffListener() {		
		
	}

	@Override
	public void onReceive(Context context, Intent intent) {		
		
    // Init settings store
	  settings = new SettingsStore(context);

    // Check whether screen-off handling is enabled
    if (settings.prefs.getBoolean("use_screen_off", true)) {
      // Other actions routed to this receiver do nothing.
      if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
        
      	// Get list of running tasks
        ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningTasks lists the most recent task first, so index 0 is the foreground task; an
        // empty list would throw IndexOutOfBoundsException.
        List<RunningTaskInfo> recentTaskInfo = activityManager.getRunningTasks(2); 
        ComponentName topActivity = recentTaskInfo.get(0).topActivity;
        // Lower-cased so a package such as "com.x.Launcher" still matches the "launcher" test.
        String topActivityString = topActivity.getPackageName().toLowerCase();
      	
      	// Check whether top activity is a launcher
      	if (!topActivityString.contains("launcher")) {
      		// Send app to background
      		GalleryLockUtils.goHome(context);
      		
      	}
        
      }
      
    }
    
	}

}
