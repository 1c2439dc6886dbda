/*
 * Maps what-codes into changes to the settings activity's dialog 82: 0 shows it, 1 removes it, 2
 * puts the "path" string from the message bundle into searchDialog, and other codes are ignored.
 */
package com.meltevel.gallerylock;

import android.os.Handler;
import android.os.Message;

/**
 * Shows, hides and updates the search progress dialog for messages from the folder scan.
 */
final class DialogMessageHandler extends Handler {
    final SettingsActivity activity;

    DialogMessageHandler(SettingsActivity settingsactivity) {
        // The no-argument Handler constructor binds to the creating thread's Looper, so build this
        // on the UI thread if messages are to run there.
        super();
        activity = settingsactivity;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);

        switch(message.what) {
            case 0:
                activity.showDialog(82);
                break;
            case 1:
                activity.removeDialog(82);
                break;
            case 2:
                // getData() gives an empty bundle when none was attached, so a missing "path" sets
                // a null message.
                activity.searchDialog.setMessage(message.getData().getString("path"));
                break;
            default:
                break;
        }
    }
}
