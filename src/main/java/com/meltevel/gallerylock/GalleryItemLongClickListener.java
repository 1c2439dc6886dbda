/*
 * Long-press handler for gallery items: it records the item for later actions and opens the item
 * action dialog 21. selectedIndex, pendingTask (the row's holder) and selectedItem are all set
 * before showDialog, since ItemActionDialogListener and DeleteItemConfirmListener read them.
 */
package com.meltevel.gallerylock;

import android.view.View;
import android.widget.AdapterView;

import com.meltevel.gallerylock.util.GalleryLockUtils;

class GalleryItemLongClickListener implements AdapterView.OnItemLongClickListener {

    private final GalleryActivity activity;

    GalleryItemLongClickListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id)
    {
        // The first long press is saved in preferences; later presses leave the flag as it is.
        if (!this.activity.appPrefs.isGalleryLongClicked()) {
            this.activity.appPrefs.setGalleryLongClicked();
        }

        this.activity.selectedIndex = position;
        this.activity.pendingTask = (GalleryItemHolder) v.getTag();
        this.activity.selectedItem = GalleryLockUtils.copyFileInfo(this.activity.pendingTask.item);
        this.activity.showDialog(21);

        // Returning true consumes the long press, so no item click follows it.
        return true;
    }

}
