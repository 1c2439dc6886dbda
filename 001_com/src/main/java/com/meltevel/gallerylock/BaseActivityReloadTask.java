package com.meltevel.gallerylock;

final class BaseActivityReloadTask implements Runnable {
	final BaseActivity activity;
	
	BaseActivityReloadTask(BaseActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		try{
        	// Clears and hides the banners, then loads from the provider currently set in
        	// preferences. Refresh is not stopped or restarted.
        	BaseActivity.clearBannerAds(activity);
        	activity.hideBannerViews();
        	activity.resetBannerViews();			
        	activity.loadBannerAd(activity.appPrefs.getBannerAdProvider());
		} catch (Exception ex){
			ex.printStackTrace();
		}
	}
}
