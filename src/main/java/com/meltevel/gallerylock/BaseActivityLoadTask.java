package com.meltevel.gallerylock;

import android.view.View;

final class BaseActivityLoadTask implements Runnable{
	final BaseActivity activity;
	
	BaseActivityLoadTask(BaseActivity activity){
		this.activity = activity;
	}

	@Override
	public final void run() {
		// The other networks' banners are removed and the InMobi banner shown before the ad
		// container is laid out and shown. Errors are swallowed.
		try{
			activity.destroyCaulyAd();
        	activity.destroyAdsdkView();
        	activity.destroyMoPubView();
        	if(activity.inMobiBanner != null){
        		activity.inMobiBanner.setVisibility(View.VISIBLE);
        	}
        	activity.showAdLayout();     
		} catch (Exception ex){
			ex.printStackTrace();
		}
	}
}
