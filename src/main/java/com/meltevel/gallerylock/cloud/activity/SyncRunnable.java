/*
 * Runs on a background thread and asks CloudUtils.isCloudPurchasedOnServer about the current
 * cloud. If the answer is yes, it sets that cloud's static enabled flag and posts the count-row
 * update to the UI thread.
 */
package com.meltevel.gallerylock.cloud.activity;

import com.meltevel.gallerylock.cloud.CloudConstants;
import com.meltevel.gallerylock.cloud.CloudUtils;

final class SyncRunnable implements Runnable {
	SyncRunnable(CloudStorageActivity cloudstorageactivity) {
		this.activity = cloudstorageactivity;
	}


	public final void run() {
	    int cloudType = this.activity.appPrefs.getCurrentCloud();
	    // Types 1 to 6 each set one flag, and this runnable only sets flags, never clears them. A
	    // type outside 1 to 6 sets none but still posts the update.
	    if (CloudUtils.isCloudPurchasedOnServer(this.activity, cloudType)) {
	        if (cloudType == 2) {
	            CloudConstants.driveEnabled = true;
	        }
	        else if (cloudType == 1) {
	            CloudConstants.dropboxEnabled = true;
	        }
	        else if (cloudType == 3) {
	            CloudConstants.boxEnabled = true;
	        }
	        else if (cloudType == 4) {
	            CloudConstants.skTcloudEnabled = true;
	        }
	        else if (cloudType == 5) {
	            CloudConstants.ndiskEnabled = true;
	        }
	        else if (cloudType == 6) {
	            CloudConstants.ucloudEnabled = true;
	        }
	
	        CloudStorageActivity.updateRemainCountOnUiThread(activity);
	    }
	}
	final CloudStorageActivity activity;
}
