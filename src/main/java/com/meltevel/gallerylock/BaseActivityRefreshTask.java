package com.meltevel.gallerylock;

final class BaseActivityRefreshTask implements Runnable{
	final BaseActivity activity;
	
	BaseActivityRefreshTask(BaseActivity activity){
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Same order as the load task, but the extra Smaato banners are removed instead of the
		// ad SDK view.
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
