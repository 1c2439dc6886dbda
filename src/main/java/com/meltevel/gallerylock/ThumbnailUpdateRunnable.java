/*
 * Applies a loaded thumbnail to a recycled grid or list cell on the thread of GalleryAdapter's
 * handler, which posts it from onImageLoaded. In selection mode the bitmap first receives a
 * checked or unchecked badge, then it is set on the holder's image view; in list mode the file
 * name, date and size texts are filled in as well.
 */
package com.meltevel.gallerylock;

import android.graphics.Bitmap;

import com.meltevel.gallerylock.model.MediaItem;
import com.meltevel.gallerylock.util.FormatUtils;
import com.meltevel.gallerylock.util.GalleryLockUtils;

/**
 * Runnable implementation for updating the grid views after thumbnail loaded
 *
 */
final class ThumbnailUpdateRunnable implements Runnable {
    final GalleryAdapter adapter;
    final Object item;
    final int position;
    final Bitmap bitmap;
    final Object holder;

    /**
     * Constructor
     */
    ThumbnailUpdateRunnable(GalleryAdapter adapter, Object item, int position, Bitmap bitmap, Object holder) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
        this.bitmap = bitmap;
        this.holder = holder;
    }

    /**
     * Runnable implementation
     */
    @Override
    public final void run() {
        MediaItem bi = (MediaItem)this.item;
        if (this.adapter.activity.selectMode2) {
            // Selection is keyed by the position as a string, so the cell at position 5 gets the
            // checked badge only when selectedItems has the key "5".
            if (this.adapter.activity.selectedItems.containsKey("" + this.position))
                GalleryActivity.overlayBadge(this.adapter.activity, this.bitmap, GalleryActivity.thumbnailCheckOn);
            else
                GalleryActivity.overlayBadge(this.adapter.activity, this.bitmap, GalleryActivity.thumbnailCheckOff);
        }
        GalleryItemHolder holder = (GalleryItemHolder)this.holder;
        holder.thumbnailView.setImageBitmap(this.bitmap);

        // list view text
        if ("list".equals(this.adapter.activity.appPrefs.getListingMode(this.adapter.activity.folderId))) {
            try {
                // Drops the last four characters of the file name, so "photo.jpg" shows as
                // "photo"; any exception in these text updates is printed and leaves later fields
                // unset.
                holder.detailView.setText(bi.getFileName().substring(0, bi.getFileName().length() - 4));
                if (GalleryLockUtils.isKoreanCarrier(this.adapter.activity)) {
                    if (bi.getDateTaken() != null && !"".equals(bi.getDateTaken())) {
                        this.adapter.activity.getApplicationContext();
                        holder.infoView.setText(FormatUtils.formatKoreanDateTime(new Long(bi.getDateTaken()).longValue()));
                    }
                } else {
                    holder.infoView.setText(FormatUtils.formatDateTime(new Long(bi.getDateTaken()).longValue()));
                }
                holder.countView.setText(FormatUtils.formatFileSize(bi.getFileLength()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
