/*
 * Reacts to phone-state broadcasts so music stops during calls. When the call state becomes idle
 * it starts MusicService with action code 8. When the phone rings or a call goes off hook it
 * pauses music through GalleryLockUtils. Any other action or state does nothing.
 */
package com.meltevel.gallerylock.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.meltevel.gallerylock.service.MusicService;

public class CallStateListener extends BroadcastReceiver {
    public String simpleName = getClass().getSimpleName();  

    public CallStateListener() {
    	super();
    }
    
    @Override
    public void onReceive(Context context, Intent intent) { 

    	// Get intent received
        String phoneState = intent.getAction();  
        // Phone-state broadcasts are expected to carry a "state" extra; without it getString
        // returns null and the equals calls below throw.
        Bundle bundle = intent.getExtras();  
        
        if (phoneState.equals("android.intent.action.PHONE_STATE")) {
          
        	// Init settings store
        	new SettingsStore(context);
          
        	// Get call state message
        	String callState = bundle.getString("state");  
        	if (callState.equals(TelephonyManager.EXTRA_STATE_IDLE)) { 
	        	
        		// Start music service
        		Intent serviceIntent = new Intent(context, MusicService.class);
        		// The service reads this "action" extra; code 8 is sent only when the call state
        		// becomes idle.
        		serviceIntent.putExtra("action", 8);
        		context.startService(serviceIntent);
        		
        	} else if (callState.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
        		
        		// Pause music
	        	GalleryLockUtils.startMusicPause(context);
	        	
        	} else if (callState.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
        		
        		// Pause music
	        	GalleryLockUtils.startMusicPause(context);
	        	
        	}
        	
        } 
    }

}
