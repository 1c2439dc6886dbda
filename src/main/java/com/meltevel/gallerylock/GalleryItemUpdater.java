/*
 * Fills one folder row with data that RowThumbLoadTask prepared: the name, the image count, and
 * the icon bitmap at the fixed thumbnail size. On the first row it may also schedule a delayed
 * shake hint.
 */
package com.meltevel.gallerylock;

import android.graphics.Bitmap;
import android.widget.LinearLayout;

import com.meltevel.gallerylock.util.Constants;
import com.meltevel.gallerylock.util.FormatUtils;

class GalleryItemUpdater implements Runnable {

    /**
     * Package-visible so ItemAnimationStarter can reach the icon view and the activity through it.
     */
    final RowThumbLoadTask holder;
    private final Bitmap bitmap;

    GalleryItemUpdater(RowThumbLoadTask holder, Bitmap bitmap) {
        this.holder = holder;
        this.bitmap = bitmap;
    }


    public final void run() {
        this.holder.nameView.setText(this.holder.item.getName());

        // Counts live in folderMap under "folderId_" plus the item id; an id of 7 mapped to 12
        // makes the row read "12 pic".
        Object count = this.holder.adapter.activity.folderMap.get("folderId_" + this.holder.item.getId());
        String cnt = "" + count;
        cnt = FormatUtils.defaultIfNull(cnt, "0");

        this.holder.countView.setText(cnt + " pic");

        this.holder.iconView.setImageBitmap(this.bitmap);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Constants.thumbWidth, Constants.thumbHeight);
        this.holder.iconView.setLayoutParams(params);

        // The hint animation runs only on row 0, and only until the user has clicked a folder. It
        // starts 1000 ms later on handler.
        if (!this.holder.adapter.activity.appPrefs.isFolderClicked() &&
                this.holder.position == 0) {
            this.holder.adapter.activity.handler.postDelayed(new ItemAnimationStarter(GalleryItemUpdater.this), 1000);
        }

    }
}
