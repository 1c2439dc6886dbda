/*
 * When storage is available, opens ChooseAlbumGalleryActivity in a new task with the current
 * folder id under the "folder_id" extra, records in preferences that the add action was used, and
 * plays the slide-in transition. Nothing happens when the storage check fails.
 */
package com.meltevel.gallerylock;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.meltevel.gallerylock.util.GalleryLockUtils;

final class MoveToAlbumClickListener implements View.OnClickListener {
    final GalleryActivity activity;

    MoveToAlbumClickListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (GalleryLockUtils.checkStorageAvailable(activity)) {
            Context context = activity;
            Intent intent = new Intent(context, ChooseAlbumGalleryActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            intent.putExtra("folder_id", activity.folderId);
            context.startActivity(intent);
            activity.appPrefs.setAddClicked();
            activity.slideInFromRight();
        }
    }
}
