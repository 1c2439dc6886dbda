package com.meltevel.gallerylock;

final class AdRefreshRunnable implements Runnable
{
	final BaseActivity activity;
	AdRefreshRunnable(BaseActivity activity)
	{
		this.activity = activity;
	}
	/**
	 * Drops the Cauly banner and then shows the ad container. This is the same order as a
	 * successful banner load, but the other networks' views are left in place.
	 */
	public final void run()
	{
		try
		{
			activity.destroyCaulyAd();
			activity.showAdLayout();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
