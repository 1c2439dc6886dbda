package com.meltevel.gallerylock.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;

import com.meltevel.gallerylock.R;

import java.util.HashMap;

public final class ProgressTaskBuilder 
{
	static HashMap progressState = new HashMap();
	MessageDialog dialog;
    String maxProgressKey = "MAX_PROGRESS_KEY";
	String beforeProgressKey = "BEFORE_PROGRESS_KEY";
	String progressKey = "PROGRESS_KEY";
	private Handler createHandler (final Activity activity, final String taskKey, final String title, final String message, final boolean cancelable, 
			                       final DialogInterface.OnClickListener listener) {
		return 
			new ProgressHandler(this, taskKey, activity, title, message, cancelable, listener);
	}
	
	public final Handler build (final Activity activity, final String taskKey, final int messageId) {
		return 
			createHandler(activity, taskKey, activity.getResources().getString(R.string.msg_wait), 
				          activity.getResources().getString(messageId), false, null);
	}
	
	public final Handler build (final Activity activity, final String taskKey, final int titleId, int messageId, boolean cancelable) {
		return 
			createHandler(activity, taskKey, activity.getResources().getString(titleId), 
		                  activity.getResources().getString(messageId), cancelable, null);
	}
	
	public final Handler build(final Activity activity, final String taskKey, final int titleId, int messageId, boolean cancelable, 
			                   final DialogInterface.OnClickListener listener) {
		return 
			createHandler(activity, taskKey, activity.getResources().getString(titleId), 
		                  activity.getResources().getString(messageId), cancelable, listener);
	}

	String sMaxProgressKey = "S_MAX_PROGRESS_KEY";
	String sBeforeProgressKey = "S_BEFORE_PROGRESS_KEY";
	String sProgressKey = "S_PROGRESS_KEY";
}
