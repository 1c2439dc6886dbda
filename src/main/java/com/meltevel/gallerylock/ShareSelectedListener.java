/*
 * Share button for the selection. With nothing selected it shows a toast, and a single item is
 * shared directly. Two or more items go to startFileUpdateThread together with copyHandler.
 */
package com.meltevel.gallerylock;

import android.view.View;

import com.meltevel.gallerylock.model.MediaItem;
import com.meltevel.gallerylock.util.GalleryLockUtils;

import java.util.Iterator;

class ShareSelectedListener implements View.OnClickListener {

    private final GalleryActivity activity;

    ShareSelectedListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (this.activity.selectedItems.size() == 0) {
            this.activity.showShortToast(R.string.msg_no_select);
        }
        else if (this.activity.selectedItems.size() == 1) {
            // With one entry the first key is the only key; e.g. key "3" fetches the item tapped
            // at position 3.
            Iterator iter = this.activity.selectedItems.keySet().iterator();
            String fileName = "" + (String) iter.next();
            MediaItem item = this.activity.selectedItems.get(fileName);
            GalleryLockUtils.shareMediaFile(this.activity, item);
        }
        else {
            GalleryLockUtils.startFileUpdateThread(this.activity, this.activity.selectedItems, this.activity.copyHandler);
        }
    }

}
