/*
 * Composes a framed folder thumbnail for a list row off the UI thread. The style type picks a
 * frame drawable, which is copied into a mutable bitmap. The folder's thumbnail file, or a sample
 * picture when that file is absent, is scaled into a window of the frame and drawn onto it. The
 * result goes to a GalleryItemUpdater on the UI thread.
 */
package com.meltevel.gallerylock;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltevel.gallerylock.model.FolderItem;
import com.meltevel.gallerylock.util.Constants;
import com.meltevel.gallerylock.util.GalleryLockUtils;

final class RowThumbLoadTask implements Runnable {
    final FolderRowAdapter adapter;
    final FolderItem item;
    final TextView nameView;
    final TextView countView;
    final ImageView iconView;
    final int position;

    RowThumbLoadTask(
            FolderRowAdapter adapter,
            FolderItem item,
            TextView nameView,
            TextView countView,
            ImageView iconView,
            int position) {
        this.adapter = adapter;
        this.item = item;
        this.nameView = nameView;
        this.countView = countView;
        this.iconView = iconView;
        this.position = position;
    }

    @Override
    public void run() {
        try {
            Context context = adapter.activity.getApplicationContext();
            int defaultStyleId = -1;
            // Style types 1 to 4 map to folder_style1 to folder_style4. Any other type leaves -1,
            // which getDrawable cannot resolve, so the catch path runs.
            switch (item.getStyleType()) {
                case 1:
                    defaultStyleId = R.drawable.folder_style1;
                    break;
                case 2:
                    defaultStyleId = R.drawable.folder_style2;
                    break;
                case 3:
                    defaultStyleId = R.drawable.folder_style3;
                    break;
                case 4:
                    defaultStyleId = R.drawable.folder_style4;
                    break;
                default:
                    defaultStyleId = -1;
                    break;
            }
            BitmapDrawable backFrame = (BitmapDrawable) context
                    .getResources().getDrawable(defaultStyleId);
            // The resource bitmap is copied as mutable ARGB_8888 because a Canvas can only draw
            // into a mutable bitmap, and the drawing then goes onto this copy.
            Bitmap back = backFrame.getBitmap().copy(
                    Bitmap.Config.ARGB_8888, true);

            Bitmap mainBitmap = null;

            context = adapter.activity.getApplicationContext();
            String thumbFileName = adapter.activity.listNames
                    .get(item.getId());
            // The thumbnail path is Constants.thumbnailPath + "/" + name. If no such file exists,
            // sample_pic1 is used instead.
            if (GalleryLockUtils.isExistingFile(Constants.thumbnailPath + "/" + thumbFileName)) {
                mainBitmap = BitmapFactory.decodeFile(
                        Constants.thumbnailPath + "/" + thumbFileName);
            } else {
                BitmapDrawable picBitmap = (BitmapDrawable) context
                        .getResources().getDrawable(R.drawable.sample_pic1);
                mainBitmap = picBitmap.getBitmap();
            }

            // The picture fills 64% of the frame's width and 77% of its height; for example, a 100
            // by 100 frame gives a 64 by 77 picture.
            int wHeight = (int) (back.getHeight() * 0.77);
            int wWidth = (int) (back.getWidth() * 0.64);
            int widthOffset = 0;
            int heightOffset = 0;
            // Each frame style places the picture at a slightly different offset
            switch (item.getStyleType()) {
                // Offsets start at 23% of the frame size, with small per-style pixel nudges. For a
                // 100 by 100 frame, style 1 draws at (21, 22), style 3 at (26, 22) and style 4 at
                // (23, 21).
                case 1:
                    widthOffset = ((int) (back.getWidth() * 0.23)) - 2;
                    heightOffset = ((int) (back.getHeight() * 0.23)) - 1;
                    break;
                case 2:
                    widthOffset = (int) (back.getWidth() * 0.23);
                    heightOffset = (int) (back.getHeight() * 0.23);
                    break;
                case 3:
                    widthOffset = ((int) (back.getWidth() * 0.23)) + 3;
                    heightOffset = ((int) (back.getHeight() * 0.23)) - 1;
                    break;
                case 4:
                    widthOffset = (int) (back.getWidth() * 0.23);
                    heightOffset = ((int) (back.getHeight() * 0.23)) - 2;
                    break;
                default:
                    widthOffset = (int) (back.getWidth() * 0.23);
                    heightOffset = (int) (back.getHeight() * 0.23);
                    break;
            }

            // The source is scaled with filtering to exactly the window size, so its aspect ratio
            // is not kept.
            Bitmap thumbnail = Bitmap.createScaledBitmap(mainBitmap,
                    wWidth, wHeight, true);
            Canvas canvas = new Canvas(back);
            canvas.drawBitmap(thumbnail, widthOffset, heightOffset, null);
            // Once drawn onto back, the scaled bitmap is recycled to free its pixel memory; only
            // back is passed on.
            if (thumbnail != null) {
                thumbnail.recycle();
            }
            adapter.activity.runOnUiThread(new GalleryItemUpdater(this, back));
        } catch (Exception e) {
            // Any failure, such as a style without a frame drawable or a thumbnail file that fails
            // to decode, resets the row's views on the UI thread instead.
            adapter.activity.runOnUiThread(new ItemViewResetTask(this));
        }
    }
}
