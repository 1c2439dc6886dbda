/*
 * Picks the cloud client for the cloud id saved in SettingsStore: 1 gives a DropboxService and 2 a
 * DriveProvider.
 */
package com.meltevel.gallerylock.cloud;

import android.content.Context;

import com.meltevel.gallerylock.cloud.drive.CloudProvider;
import com.meltevel.gallerylock.cloud.drive.DriveProvider;
import com.meltevel.gallerylock.cloud.drive.DropboxService;
import com.meltevel.gallerylock.util.SettingsStore;

public final class CloudProviderFactory {

	
	public static CloudProvider createProvider(Context ctx){
		
		SettingsStore ap = new SettingsStore(ctx);
		int currentCloud = ap.getCurrentCloud();
		
		CloudProvider cloudProvider = null;
		
		switch(currentCloud){
		case 1:
			
			cloudProvider = new DropboxService(ctx);
			
			break;
		case 2:
			
			cloudProvider = new DriveProvider(ctx);
			
			break;
			
			// Any other id, including ids of clouds with no client here, yields null, so callers
			// must check the result.
			default:
				
				break;
		}
		
		return cloudProvider;
	}	
	
}
