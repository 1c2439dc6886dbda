/*
 * Starts SlideShowActivity for the current folder, passing the folder id under "folderId" and
 * isSlideShowMode as true, then plays the slide-in transition. Unlike the album chooser's
 * "folder_id", this extra key is camel-cased, so the receiving activity must read it under that
 * exact name.
 */
package com.meltevel.gallerylock;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Event Listener that starts the slide show for the current folder
 *
 */
final class SlideShowClickListener implements View.OnClickListener {
    final GalleryActivity activity;

    /**
     * Constructor
     */
    SlideShowClickListener(GalleryActivity activity) {
        this.activity = activity;
    }

    /**
     * Event handler
     */
    @Override
    public final void onClick(View view) {
        Context context = activity;
        Intent intent = new Intent(context, SlideShowActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        intent.putExtra("folderId", activity.folderId);
        intent.putExtra("isSlideShowMode", true);
        context.startActivity(intent);
        activity.slideInFromRight();
    }
}
