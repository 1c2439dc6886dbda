/*
 * Receiver that shows a short toast when the system media scanner starts and another when it
 * finishes; any other action is ignored.
 */
package com.meltevel.gallerylock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

final class MediaScanReceiver2 extends BroadcastReceiver {
    private final SettingsActivity activity;

    MediaScanReceiver2(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("android.intent.action.MEDIA_SCANNER_STARTED")) {
            // The toasts use the activity's application context and resources, so the activity
            // object must still be reachable when a broadcast arrives.
            Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.msg_media_scan_start), Toast.LENGTH_SHORT).show();
        } else if (intent.getAction().equals("android.intent.action.MEDIA_SCANNER_FINISHED")) {
            Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.msg_media_scan_complete), Toast.LENGTH_SHORT).show();
        }
    }
}
