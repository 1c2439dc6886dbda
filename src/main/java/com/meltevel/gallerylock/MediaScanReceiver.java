/*
 * Broadcast receiver for the HideByShareActivity that shows a short toast when the media scanner
 * starts and another when it finishes; other actions are ignored.
 */
package com.meltevel.gallerylock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

final class MediaScanReceiver extends BroadcastReceiver {
	
	final HideByShareActivity activity;
	
	MediaScanReceiver(HideByShareActivity hideByShareActivity) {
		activity = hideByShareActivity;
	}
	
	@Override
    public final void onReceive(Context context, Intent intent) {
        // getAction must be non-null here.
        if (intent.getAction().equals(Intent.ACTION_MEDIA_SCANNER_STARTED)) {
        	// The application context is used for the toast, so the message can still appear while
        	// the activity is finishing.
        	Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.msg_media_scan_start), Toast.LENGTH_SHORT).show();
        } else if (intent.getAction().equals(Intent.ACTION_MEDIA_SCANNER_FINISHED)) {
        	Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.msg_media_scan_complete), Toast.LENGTH_SHORT).show();
        }
    }
}
