package com.meltevel.gallerylock.util;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.view.Gravity;
import android.widget.Toast;

import com.meltevel.gallerylock.R;

import java.util.Iterator;
import java.util.List;

public class DialInvokeReceiver extends BroadcastReceiver {
  SettingsStore settings;
  
	@Override
	public void onReceive(Context context, Intent intent) {

		settings = new SettingsStore(context);
		
		// Continue when dial launch is not restricted, the device matches or the flag is set
		if (!Constants.dialEnabled || settings.isDeviceMatch(context) || settings.getTmpDeleteThirtyThreeFlag()) {
		
			// Get all dialer apps
      // Define Intent filter to retrieve all installed dialer app
      Intent pickerIntent = new Intent(Intent.ACTION_DIAL);
      PackageManager packManager = context.getPackageManager();
      List<ResolveInfo> activitiesList = packManager.queryIntentActivities(pickerIntent, 0);
      
      // Init temp, iterator and activity information of dialers
      String[] activityNamesInfos = new String[activitiesList.size()];
      Iterator<ResolveInfo> activityIterator = activitiesList.iterator();
      int index;
      
      // Cache dialer activity names
			for (index = 0; activityIterator.hasNext() ; index++) {
        ActivityInfo activityInfo = activityIterator.next().activityInfo;
        activityNamesInfos[index] = activityInfo.name;
      }  
			
			// Only continue when a dialer exists
			if (activityNamesInfos.length != 0) {
				
				final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
				boolean appDialLaunch = true;
				
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
					
				  // Get the two most recent tasks
					final List<ActivityManager.RecentTaskInfo>procList = activityManager.getRecentTasks(2, 33554432);
					
					// Init process index and active activity name
					int pIdx;
					String activeActivityName;
				
					// Iterate over each recent task info
					for (ActivityManager.RecentTaskInfo recentTaskInfo : procList) {
						
						// Reset flag for this task
						appDialLaunch = false;
						
						// Loop over process index and check dialer apps
						for (pIdx = 0; pIdx < activityNamesInfos.length; pIdx++) {
						
							// Get active activity name
							activeActivityName = recentTaskInfo.baseIntent.getComponent().getClassName();
							
							// See if dial activity equals base activity name in process list
							if (activityNamesInfos[pIdx].equals(activeActivityName)) {
								appDialLaunch = true;		
								break;
								
							} else if (parentName(activeActivityName).startsWith(parentName(activityNamesInfos[pIdx]))) {
								
								appDialLaunch = true;		
								break;
								
							} else if ("com.android.phone.OutgoingCallBroadcaster".equals(activeActivityName)) {
								
								appDialLaunch = true;		
								break;
								
							}
							
						}
						
						if (appDialLaunch) {
							break;
						}
						
					}
						
				} else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
					
					final List<ActivityManager.RunningAppProcessInfo> procList = activityManager.getRunningAppProcesses();
	  			
	  			int pIdx;
	  			for (final ActivityManager.RunningAppProcessInfo procInfo : procList) {
	  				
	  				// Reset flag for this process
	  				appDialLaunch = false;
	  				
	  				for (pIdx = 0; pIdx < activityNamesInfos.length; pIdx++) {
	  					
	  					if (parentName(activityNamesInfos[pIdx]).startsWith(procInfo.processName)) {
	  						appDialLaunch = true;		
		  					break;
	  					}
	  					
	  				}
	  				
	  				if (appDialLaunch) {
	  					break;
	  				}
	  			}
  			
				}
					
  			// Check dialer number
  			String dialNum = FormatUtils.defaultIfNull(intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER), "");
  			
  			// Check whether dialed number is the password code
        if ((settings.getFirstVersionCode() >= 114 && dialNum.equals("*" + settings.getPassword())) || 
        		(settings.getFirstVersionCode() <  114 && (dialNum.equals("*" + settings.getPassword()) || dialNum.equals(settings.getPassword())))) 
        {
        	if (appDialLaunch) {
        		
    				settings.resetWrongPasswordCount();
    					
    				// Check whether to show the password screen
    				if (Constants.dialEnabled && settings.isPasswordEnabled()) {
    					GalleryLockUtils.showPasswordScreen(context, "", settings);
    				} else {
    					// Launch GalleryLock
    					GalleryLockUtils.startFolderActivity(context);
    				}
      			
        	}

        	// Stop broadcast of intent
          setResultData(null); 
        	
        } else if (dialNum.equals("*#0000")) {
        	
          Toast toast;
          
        	// Check whether email is not set up
        	if ("".equals(settings.getRecoveryEmail())) {
        		toast = Toast.makeText(context, context.getResources().getString(R.string.msg_err_not_set_email), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
        	} else {
        		toast = Toast.makeText(context, context.getResources().getString(R.string.msg_progressing), Toast.LENGTH_SHORT);
             toast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL, 0, 0);
             toast.show();
             
             // Assign task
             Thread thread = new Thread(new EmailTask(this, context));
             thread.start();
        	}
        	

        	// Stop broadcast of intent
            setResultData(null); 
        	
        } else if (dialNum.startsWith("*")) {

    			GalleryLockUtils.initRootPaths(settings);
					GalleryLockUtils.handleWrongPassword(context, "pwd", dialNum, false);
					
        }
  			
  		}
		
		}
	}
	
	private static String parentName(String activityName) {
		String ret = "";
		try {
			ret = activityName.substring(0, activityName.lastIndexOf("."));
		} catch(Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
}
