package com.meltevel.gallerylock;

final class BaseActivityRefreshTask implements Runnable{
	final BaseActivity activity;
	
	BaseActivityRefreshTask(BaseActivity activity){
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Same stop, clear, reset, start order as the load task. Banners are cleared but not
		// hidden.
		try{
			BaseActivity.stopAdRefresh(activity);
        	BaseActivity.clearBannerAds(activity);
        	activity.resetBannerViews();
        	BaseActivity.startAdRefresh(activity);     
		} catch (Exception ex){
			ex.printStackTrace();
		}
	}
}
