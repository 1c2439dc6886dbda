/*
 * UI-thread half of a grid cell update: it writes the folder name with its file count, sizes and
 * sets the icon, and adjusts the row padding and the text bar width.
 */
package com.meltevel.gallerylock;

import android.graphics.Bitmap;
import android.widget.LinearLayout;

import com.meltevel.gallerylock.util.Constants;
import com.meltevel.gallerylock.util.FormatUtils;

final class GridThumbUiRunnable implements Runnable {
    final GridThumbLoadTask task;
    final Bitmap b;

    GridThumbUiRunnable(GridThumbLoadTask task, Bitmap b) {
        this.task = task;
        this.b = b;
    }

    @Override
    public void run() {
        try {
            // The count comes from folderMap under the key "folderId_" plus the folder id, for
            // example "folderId_7", and is shown as "Name(12)".
            task.nameView.setText(task.item.getName() + "("
                    + FormatUtils.defaultIfNull(
                            String.valueOf(task.adapter.activity.folderMap
                                    .get("folderId_" + task.item.getId())), "0") + ")");

            task.iconView.setLayoutParams(new LinearLayout.LayoutParams(Constants.currentPage,
                    Constants.selectedCount));
            task.iconView.setImageBitmap(b);

            if ("NORMAL".equals(task.adapter.activity.screenSizeName)) {
                task.gridRow.setPadding(0, 0, 0, 0);
            }
            // The value -2 is LayoutParams.WRAP_CONTENT, so the text bar matches the icon's width
            // and takes only as much height as its content needs.
            task.textBar.setLayoutParams(new LinearLayout.LayoutParams(Constants.currentPage,
                    -2));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
