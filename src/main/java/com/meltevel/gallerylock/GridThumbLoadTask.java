/*
 * Background half of a grid cell update. It builds the folder's grid bitmap from the name map that
 * activity.gridNames holds for this folder id, then posts a GridThumbUiRunnable to apply it on the
 * UI thread. It keeps the adapter, folder and target views so that the UI step can reach them.
 */
package com.meltevel.gallerylock;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltevel.gallerylock.model.FolderItem;
import com.meltevel.gallerylock.util.ImageUtils;

import java.util.HashMap;

final class GridThumbLoadTask implements Runnable {

    final FolderGridAdapter adapter;
    final FolderItem item;
    final TextView nameView;
    final ImageView iconView;
    final LinearLayout gridRow;
    final LinearLayout textBar;

    GridThumbLoadTask(
            FolderGridAdapter adapter,
            FolderItem item,
            TextView nameView,
            ImageView iconView,
            LinearLayout gridRow,
            LinearLayout textBar) {
        this.adapter = adapter;
        this.item = item;
        this.nameView = nameView;
        this.iconView = iconView;
        this.gridRow = gridRow;
        this.textBar = textBar;
    }

    @Override
    public void run() {
        // Any exception during loading is printed and the UI step is skipped, so the cell keeps
        // whatever it showed before.
        try {
            adapter.activity.getApplicationContext();
            Bitmap b = ImageUtils.loadNewGridBitmap(
                    (HashMap) adapter.activity.gridNames.get(item.getId()),
                    item);
            adapter.activity.runOnUiThread(new GridThumbUiRunnable(this, b));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
