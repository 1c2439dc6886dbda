/*
 * Reports the result of a hide run on the UI thread. It reloads the gallery, updates the title,
 * and shows a long toast with the hidden count.
 */
package com.meltevel.gallerylock;

import android.widget.Toast;

final class HideResultReporter implements Runnable
{
	final HideSelectedTask task;
	
	final int count;
	
	
	HideResultReporter(HideSelectedTask task, int count)
	{
		this.task = task;
		
		this.count = count;
	}


	@Override
	public final void run()
	{
		task.listener.activity.reloadGallery(true);
		task.listener.activity.updateTitle();
		
		String msgFormat = task.listener.activity.getResources().getString(R.string.msg_hide_result);
		// replaceAll treats "@1" as a regex, which matches the literal text. With count 4, a
		// message "@1 files hidden" becomes "4 files hidden".
		String finalMsg	 = msgFormat.replaceAll("@1",count+"");
		
		Toast.makeText(task.listener.activity, finalMsg, Toast.LENGTH_LONG).show();		
	}
}
