/*
 * Closes the activity with its finishing animation when the toolbar is tapped, but only for a
 * fixed set of activity types.
 */
package com.meltevel.gallerylock;

import android.view.View;

import com.meltevel.gallerylock.cloud.activity.CloudStorageActivity;

final class ToolbarClickListener implements View.OnClickListener
{
    /**
     * The activity whose type decides whether a tap closes it.
     */
    final BaseActivity activity;

    ToolbarClickListener(BaseActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View v)
    {
        // Only these activity types respond to toolbar clicks. Any other BaseActivity ignores the
        // click.
        if (activity instanceof GalleryActivity ||
            activity instanceof WatchDogActivity ||
            activity instanceof SlideShowActivity ||
            activity instanceof InfoActivity ||
            activity instanceof CloudStorageActivity ||
            activity instanceof ChooseAlbumActivity ||
            activity instanceof ChooseAlbumGalleryActivity)
        {
            // Closing goes through finishWithAnimation, so the activity's own exit animation runs.
            activity.finishWithAnimation();
        }
    }
}
