package com.meltevel.gallerylock;

import android.content.DialogInterface;
import android.widget.Toast;

import com.meltevel.gallerylock.util.GalleryLockUtils;

/**
 * Event Listener that moves the selected item to the chosen folder and removes it from the list
 *
 */
final class FolderDeleteListener implements DialogInterface.OnClickListener {
    final GalleryActivity activity;

    /**
     * Constructor
     */
    FolderDeleteListener(GalleryActivity activity) {
        this.activity = activity;
    }

    /**
     * Event handler
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The record is renamed while selectedItem still refers to the chosen entry. After that
        // the entry is removed by selectedIndex, which must still point at that same item.
        GalleryLockUtils.updateFileFolder(activity.getApplicationContext(), "" + activity.selectedItem.getMediaId(), activity.sortOrder);
        activity.items.remove(activity.selectedIndex);
        // The adapter is notified only after the removal, so its count matches items.
        activity.adapter.notifyDataSetChanged();
        Toast.makeText(activity.getApplicationContext(),
                activity.getResources().getString(R.string.msg_media_folder_change_complete), Toast.LENGTH_SHORT).show();
    }
}
