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
			activity.destroyCaulyAd();
        	activity.removeSmaatoViews();
        	activity.destroyMoPubView();
        	activity.showAdLayout();     
		} catch (Exception ex){
			ex.printStackTrace();
		}
	}
}
