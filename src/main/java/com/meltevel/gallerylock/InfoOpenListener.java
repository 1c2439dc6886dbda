/*
 * Opens InfoActivity from the folder screen, then plays the slide-in transition.
 */
package com.meltevel.gallerylock;

import android.content.Context;
import android.content.Intent;
import android.view.View;

final class InfoOpenListener implements View.OnClickListener
{
	final FolderActivity activity;
	
	
	InfoOpenListener(FolderActivity activity)
	{
		this.activity = activity;
	}


	@Override
	public final void onClick(View v)
	{
		Context settings = activity.getApplicationContext();
		
		// The intent is started from the application context, not from an activity. Starting an
		// activity that way needs FLAG_ACTIVITY_NEW_TASK.
		Intent intent = new Intent(settings.getApplicationContext(), InfoActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// NO_USER_ACTION keeps the folder screen from getting onUserLeaveHint for this switch.
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		
		settings.startActivity(intent);
		activity.slideInFromRight();
	}
}
