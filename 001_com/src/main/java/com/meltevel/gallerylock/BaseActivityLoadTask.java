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
			BaseActivity.stopAdRefresh(activity);
        	activity.hideBannerViews();
        	activity.resetBannerViews();
        	if(activity.adLayout != null){
        		activity.adLayout.setVisibility(View.VISIBLE);
        	}
        	BaseActivity.startAdRefresh(activity);     
		} catch (Exception ex){
			ex.printStackTrace();
		}
	}
}
