package com.dranedor.android;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

class DranedorHandler extends Handler
{
	final DranedorAdView	adView;

	DranedorHandler(DranedorAdView adView)
	{
		super();
		this.adView = adView;
	}

	@Override
	public void handleMessage(Message msg) {
		adView.startRefresh();
	    if (adView._refreshAd == true) {
	        if (adView.getAdTask == null || adView.getAdTask.getStatus().equals(AsyncTask.Status.FINISHED)) {
	        	try
				{
					adView.setupTask();
				}
				catch (Exception e)
				{
					e.printStackTrace();
					return;
				}
	            adView.getAdTask.execute();
	        }
	    }
	}
		/**
	     * Remove messages, then sleep and send a new message.
	     *
	     * @param delayMs Number of milliseconds until the next ad request.
	     */
	    public void sleep(long delayMs) {
	        if (adView._refreshAd) {
	            removeMessages(0);
	            Message msg = obtainMessage(0);
	            sendMessageDelayed(msg, delayMs);
	        }
	    }
}
