/*
 * Select-all toggle. Each click flips activity.busy: when it becomes true every item is put in
 * selectedItems keyed by its index, and when it becomes false the map is cleared. Either way the
 * adapter is then told to redraw.
 */
package com.meltevel.gallerylock;

import android.view.View;

import com.meltevel.gallerylock.model.MediaItem;

import java.util.Iterator;

class SelectAllToggleListener implements View.OnClickListener {

    private final GalleryActivity activity;

    SelectAllToggleListener(GalleryActivity activity) {
        this.activity = activity;
    }


    public final void onClick(View view)
    {
        if (this.activity.busy) {
            this.activity.busy = false;
        }
        else {
            this.activity.busy = true;
        }

        if (this.activity.busy) {
            int index = 0;

            // Add all items to selection set
            Iterator<MediaItem> iter = this.activity.items.iterator();
            while (iter.hasNext()) {
                MediaItem item = iter.next();
                // Keys "0", "1", … match the position keys GalleryItemClickListener2 uses, so
                // later taps deselect the right items; three items give keys "0" to "2".
                this.activity.selectedItems.put("" + index, item);
                index++;
            }
        }
        else {
            // clear everything
            this.activity.selectedItems.clear();
        }

        this.activity.adapter.notifyDataSetChanged();
    }

}
