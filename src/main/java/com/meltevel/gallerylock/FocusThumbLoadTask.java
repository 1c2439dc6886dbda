/*
 * Holds a folder item, the row views it will fill and the row's position so that a worker thread
 * can run it. On run it looks up the item's focus name in activity.focusNames by item id and loads
 * the bitmap from that name and the item. It then posts a FocusThumbUiRunnable carrying this task
 * and the bitmap.
 */
package com.meltevel.gallerylock;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltevel.gallerylock.model.FolderItem;
import com.meltevel.gallerylock.util.ImageUtils;

/**
 * Loads a focus bitmap off the UI thread, then hands it to FocusThumbUiRunnable to apply.
 */
final class FocusThumbLoadTask implements Runnable {
    final FolderFocusAdapter adapter;
    final FolderItem item;
    final LinearLayout textBar;
    final TextView nameView;
    final TextView countView;
    final ImageView iconView;
    final int position;

    FocusThumbLoadTask(
        FolderFocusAdapter adapter,
        FolderItem item,
        LinearLayout textBar,
        TextView nameView,
        TextView countView,
        ImageView iconView,
        int position)
    {
        this.adapter = adapter;
        this.item = item;
        this.textBar = textBar;
        this.nameView = nameView;
        this.countView = countView;
        this.iconView = iconView;
        this.position = position;
    }

    @Override
    public void run() {
        try {
            Bitmap b = ImageUtils.loadFocusBitmap(
                adapter.activity.focusNames.get(item.getId()),
                item);
            adapter.activity.runOnUiThread(new FocusThumbUiRunnable(this, b));
        } catch (Exception e) {
            // A failed load is only printed and no UI runnable is posted, so the views keep
            // whatever they showed before.
            e.printStackTrace();
        }
    }
}
