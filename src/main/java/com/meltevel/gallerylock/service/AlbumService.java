/*
 * Bound service that runs an album scan on a background thread and reports progress to registered
 * remote callbacks. onStartCommand starts the scan, the binder offers callback registration and a
 * running check, and the handler carries progress from the worker to the callbacks.
 */
package com.meltevel.gallerylock.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteCallbackList;

public class AlbumService extends Service {
	
	Thread worker=null;
    final RemoteCallbackList<IRemoteAlbumServiceCallback> callbacks=new RemoteCallbackList<IRemoteAlbumServiceCallback>();
    
    private final RemoteAlbumServiceStub binder=new AlbumServiceImpl(this);
    Handler handler=new Handler(new AlbumProgressHandler(this));

    @Override
    public IBinder onBind(Intent arg0) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A new worker starts only when none exists or the previous one has finished, so repeated
        // start commands do not launch a second scan while one is running.
        if(worker==null || (worker!=null && !worker.isAlive())){
            worker=new Thread(new AlbumStarter(this));
            worker.start();
        }
        
        return Service.START_STICKY;
    }
    
}
