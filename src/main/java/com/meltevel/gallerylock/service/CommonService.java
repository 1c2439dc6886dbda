package com.meltevel.gallerylock.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Gravity;
import android.widget.Toast;

import com.meltevel.gallerylock.R;
import com.meltevel.gallerylock.util.GalleryLockUtils;

public class CommonService extends Service{

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart can deliver a null intent, and there is nothing to do then.
        if(intent==null){
            return START_STICKY;
        }
        
        Bundle extra=intent.getExtras();
        // Missing extras read as action 0, which matches no case.
        if(extra==null){
            extra=new Bundle();
        }
        
        int action=extra.getInt("action");
        
        String type=extra.getString("param1");
        String entered=extra.getString("param2");
        
        switch(action){
        case 1:
        	// Action 1 starts the camera watch with the lock type and the entered text. If storage
        	// is mounted, only a toast is shown.
        	if(GalleryLockUtils.isStorageUnavailable()){
        		/* Stop service work while usb plugged in. */
                Toast msg=Toast.makeText(CommonService.this, getResources().getString(R.string.msg_remove_usb), Toast.LENGTH_LONG);
                msg.setGravity(Gravity.CENTER, 0, 0);
                msg.show();
                break;
            }
        	GalleryLockUtils.startIntruderCapture(this, type, entered);
        	break;
        }
        
        return super.onStartCommand(intent, flags, startId);
    }
}
