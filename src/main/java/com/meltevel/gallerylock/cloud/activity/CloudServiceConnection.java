/*
 * Links the storage screen to the transfer service. On connect it stores the service interface in
 * the activity, registers the activity's progress callback and marks each folder whose name
 * matches a file the service reports. On disconnect it unregisters the callback and clears the
 * reference. CloudStorageActivity treats a null transferService as not bound when it decides
 * whether to bind or unbind.
 */
package com.meltevel.gallerylock.cloud.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.meltevel.gallerylock.model.FolderItem;
import com.meltevel.gallerylock.cloud.RemoteServiceStub;

import java.util.Iterator;

final class CloudServiceConnection implements ServiceConnection {
	CloudServiceConnection(CloudStorageActivity cloudstorageactivity) {
		this.activity = cloudstorageactivity;
	}

	public final void onServiceConnected(ComponentName componentname, IBinder ibinder) {
		activity.transferService = RemoteServiceStub.asInterface(ibinder);
		
    	// mark folders that are already being transferred
		try {
			activity.transferService.registerCallback(activity.transferListener);
			
			// Each reported name is compared with the name of every folder in the list, and each
			// match gets row count 2 and span count 5, where queueFolder would set 1 and 2.
			if (activity.transferService != null) {
				String fileNames[] = activity.transferService.getFileNames();
				int i = 0;
				if (fileNames != null) {
					for (; i < fileNames.length; i++) {
						Iterator<FolderItem> iter = activity.folders.iterator();
						while (iter.hasNext()) {
							FolderItem pf = iter.next();
							if (pf.getName().equals(fileNames[i])) {
								pf.setRowCount(2);
								pf.setSpanCount(5);
							}
						}
					}
				}
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public final void onServiceDisconnected(ComponentName componentname) {
		if (activity.transferService != null) {
			try {
				activity.transferService.unregisterCallback(activity.transferListener);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			activity.transferService = null;
		}
	}

	final CloudStorageActivity activity;
}
