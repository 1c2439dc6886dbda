/*
 * Stores the folder id at the picked dialog index into sortOrder, which MediaCopyRunnable later
 * uses as the target folder.
 */
package com.meltevel.gallerylock;

import android.content.DialogInterface;

final class FolderSelectListener implements DialogInterface.OnClickListener {
    final GalleryActivity activity;

    FolderSelectListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.sortOrder = activity.folderIds[which];
    }
}
