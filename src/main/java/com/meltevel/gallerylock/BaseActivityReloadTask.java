/*
 * Runnable that removes the Smaato, ad SDK and MoPub banners from the activity, then calls loadAd
 * with getConfigStringValue27; any exception is printed and the run ends.
 */
package com.meltevel.gallerylock;

final class BaseActivityReloadTask implements Runnable {
	final BaseActivity activity;
	
	BaseActivityReloadTask(BaseActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		try{
        	activity.removeSmaatoViews();
        	activity.destroyAdsdkView();
        	activity.destroyMoPubView();			
        	activity.loadAd(activity.appPrefs.getConfigStringValue27());
		} catch (Exception ex){
			ex.printStackTrace();
		}
	}
}
