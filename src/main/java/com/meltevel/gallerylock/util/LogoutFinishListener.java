/*
 * On click, marks the event as never to be shown, then finishes the hosting activity. The flag is
 * set first, so it is in place before the activity ends.
 */
package com.meltevel.gallerylock.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

final class LogoutFinishListener implements View.OnClickListener {
    final SettingsStore session;
    final Context context;
    
    LogoutFinishListener(SettingsStore session, Context context) {
        this.session = session;
        this.context = context;
    }

	@Override
	public void onClick(View v) {
		session.setEventNeverShown();
		((Activity)context).finish();
	}
}
