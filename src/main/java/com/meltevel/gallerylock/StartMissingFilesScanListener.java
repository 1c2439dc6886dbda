/*
 * Dialog button that starts missing-file recovery: when missingCount is non-zero, it removes
 * dialog 31, sends message 0 carrying the count to recoverHandler, and runs MissingFilesWorker on
 * a new thread.
 */
package com.meltevel.gallerylock;

import android.content.DialogInterface;
import android.os.Message;

final class StartMissingFilesScanListener implements DialogInterface.OnClickListener {
    final SettingsActivity activity;

    StartMissingFilesScanListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // With a count of zero the click does nothing, and dialog 31 stays in place.
        if (activity.missingCount != 0) {
            activity.removeDialog(31);
            Message msg = new Message();
            msg.what = 0;
            msg.obj = activity.missingCount;
            activity.recoverHandler.sendMessage(msg);
            (new Thread(new MissingFilesWorker(this))).start();
        }
    }
}
