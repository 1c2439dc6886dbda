/*
 * Handles the settings activity's messages: what 0 shows dialog 83, what 1 removes it, and what 2
 * sets searchDialog's message to the path string in the message's data; any other code is ignored.
 */
package com.meltevel.gallerylock;

import android.os.Handler;
import android.os.Message;

final class SettingsMessageHandler extends Handler {
    private final SettingsActivity activity;

    SettingsMessageHandler(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {

            case 0:
                activity.showDialog(83);
                break;

            case 1:
                activity.removeDialog(83);
                break;

            case 2:
                activity.searchDialog.setMessage(msg.getData().getString("path"));
                break;

        }
    }
}
