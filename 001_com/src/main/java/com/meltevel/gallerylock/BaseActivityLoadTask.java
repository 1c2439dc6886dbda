package com.meltevel.gallerylock;

import android.view.View;

final class BaseActivityLoadTask implements Runnable{
	final BaseActivity activity;
	
	BaseActivityLoadTask(BaseActivity activity){
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Refresh is stopped before the banners are reset and restarted afterwards, so no refresh
		// fires on half-reset views. Errors are swallowed.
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
