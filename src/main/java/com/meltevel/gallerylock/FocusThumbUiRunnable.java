/*
 * Applies a loaded focus bitmap on the UI thread through the views its FocusThumbLoadTask
 * captured. It sizes the text bar and icon, fills the name and count text, and sets the bitmap.
 * For the first item it may schedule a FocusAnimationRunnable, which reaches the icon back through
 * this runnable's task.
 */
package com.meltevel.gallerylock;

import android.graphics.Bitmap;
import android.widget.RelativeLayout;

import com.meltevel.gallerylock.util.Constants;
import com.meltevel.gallerylock.util.FormatUtils;

final class FocusThumbUiRunnable implements Runnable {
    final FocusThumbLoadTask task;
    final Bitmap b;

    FocusThumbUiRunnable(FocusThumbLoadTask task, Bitmap b) {
        this.task = task;
        this.b = b;
    }
    @Override
    public void run() {
        try {
            // The casts require the text bar and icon to sit in a RelativeLayout; otherwise the
            // catch below skips every later step.
            RelativeLayout.LayoutParams relParams =
                (RelativeLayout.LayoutParams) task.textBar
                    .getLayoutParams();
            // The text bar and the icon both take the shared grid item size from Constants.
            relParams.width = Constants.gridItemWidth;
            task.textBar.setLayoutParams(relParams);
            task.nameView.setText(task.item.getName());
            // Counts are keyed as "folderId_" plus the item id, so id 7 reads "folderId_7".
            String cnt = FormatUtils.defaultIfNull(
                String.valueOf(task.adapter.activity.folderMap
                    .get("folderId_" + task.item.getId())), "0");
            // A count of 12 shows as "12 pic".
            task.countView.setText(cnt + " pic");
            RelativeLayout.LayoutParams relParams2 = (RelativeLayout.LayoutParams) task.iconView
                .getLayoutParams();
            relParams2.width = Constants.gridItemWidth;
            relParams2.height = Constants.gridItemHeight;
            task.iconView.setLayoutParams(relParams2);
            task.iconView.setImageBitmap(b);
            // Only the item at position 0 animates, and only until a folder has been clicked.
            if (!task.adapter.activity.appPrefs.isFolderClicked()
                && task.position == 0) {
                // Posted on handler 800 ms after binding.
                task.adapter.activity.handler.postDelayed(
                    new FocusAnimationRunnable(this),
                    800);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
