package com.meltevel.gallerylock;

final class AdRefreshRunnable implements Runnable
{
	final BaseActivity activity;
	AdRefreshRunnable(BaseActivity activity)
	{
		this.activity = activity;
	}
	/**
	 * Resets ad state and then signals ready. This is the same order as a successful banner load,
	 * but without touching the views.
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
