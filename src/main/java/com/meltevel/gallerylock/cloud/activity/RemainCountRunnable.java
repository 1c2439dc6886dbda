/*
 * Posted to the UI thread; it hides the remaining-count row once the current cloud counts as
 * enabled and otherwise leaves the row as it is. INVISIBLE keeps the row's space in the layout.
 */
package com.meltevel.gallerylock.cloud.activity;

import android.view.View;

import com.meltevel.gallerylock.R;
import com.meltevel.gallerylock.cloud.CloudUtils;

final class RemainCountRunnable implements Runnable {
	RemainCountRunnable(CloudStorageActivity cloudstorageactivity) {
		this.activity = cloudstorageactivity;
	}

	public final void run() {
	    if (CloudUtils.isCloudEnabled(this.activity.getApplicationContext(), this.activity.appPrefs.getCurrentCloud())) {
	    	activity.findViewById(R.id.remain_cnt_layout).setVisibility(View.INVISIBLE);
	    }        
	}


	final CloudStorageActivity activity;
}
