/*
 * Confirm handler for deleting the single item chosen by a long press. It relies on selectedItem
 * and selectedIndex set by GalleryItemLongClickListener. The file record is deleted first, then
 * the entry at selectedIndex is removed from items, the adapter is told to redraw, and a toast
 * confirms.
 */
package com.meltevel.gallerylock;

import android.content.DialogInterface;
import android.widget.Toast;

import com.meltevel.gallerylock.model.MediaItem;
import com.meltevel.gallerylock.util.GalleryLockUtils;

class DeleteItemConfirmListener implements DialogInterface.OnClickListener {

    private final GalleryActivity activity;

    DeleteItemConfirmListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        final MediaItem item = this.activity.selectedItem;

        GalleryLockUtils.deleteFileRecord(this.activity.getApplicationContext(),
                item.getMediaId(),
                item.getFileName());

        // Removal is by index, so this needs items to hold the same order as when the long press
        // set selectedIndex.
        this.activity.items.remove(this.activity.selectedIndex);
        this.activity.adapter.notifyDataSetChanged();

        Toast.makeText(this.activity.getApplicationContext(),
                this.activity.getResources().getString(R.string.msg_delete_complete), Toast.LENGTH_SHORT).show();
    }

}
