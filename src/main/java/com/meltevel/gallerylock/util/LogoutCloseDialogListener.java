/*
 * On click, records in SettingsStore that the event should never be shown again, then removes
 * managed dialog 94. The context must be an Activity.
 */
package com.meltevel.gallerylock.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

final class LogoutCloseDialogListener implements View.OnClickListener {
    final SettingsStore session;
    final Context context;

    LogoutCloseDialogListener(SettingsStore session, Context context) {
        this.session = session;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        session.setEventNeverShown();
        ((Activity)context).removeDialog(94);
    }
}
