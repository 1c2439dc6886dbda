package com.meltevel.gallerylock;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.meltevel.gallerylock.util.GalleryLockUtils;

/**
 * Opens the video manual in the browser. No address for it appears in the code, so the host is a
 * placeholder like the other hosts.
 */
final class InfoVideoClickListener implements View.OnClickListener {

	final InfoActivity activity;
	
	InfoVideoClickListener(InfoActivity infoActivity) {
		activity = infoActivity;
	}
	
	@Override
    public final void onClick(View v) {
        // Leaving for the browser is announced like the market links do.
        GalleryLockUtils.sendLockServiceAction(activity, true);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://video.example/gallerylock/manual"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        activity.startActivity(intent);
    }
}
