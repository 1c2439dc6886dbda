/*
 * Counts messages into the settings activity's searchState and steps progressDialog by one each
 * time. Once searchState has reached progressMax, the next message ends the search, shows the
 * results and removes dialog 4.
 */
package com.meltevel.gallerylock;

import android.os.Handler;
import android.os.Message;

/**
 * Advances the progress dialog on each message and closes it once the maximum is reached.
 */
final class SettingsProgressHandler extends Handler {
    final SettingsActivity activity;

    SettingsProgressHandler(SettingsActivity settingsactivity) {
        super();
        activity = settingsactivity;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        // Example: with progressMax 3, three messages step the count to 3 and the fourth closes
        // the search.
        if (activity.searchState >= activity.progressMax) {
            activity.finishSearch();
            activity.showSearchResults();

            // Any exception here, such as dismissing dialog 4 when it is not showing, is ignored;
            // the results are already shown.
            try {
                activity.dismissDialog(4);
                activity.removeDialog(4);
            }
            catch (Exception exception) { }
            return;
        } else {
            activity.searchState++;
            activity.progressDialog.incrementProgressBy(1);
            return;
        }
    }
}
