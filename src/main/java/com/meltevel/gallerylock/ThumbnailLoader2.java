/*
 * Runs on a background thread that the list adapter starts for each row it binds. It reads the
 * attempt at its position and decodes that attempt's front image file into a Bitmap. It then posts
 * a ThumbnailUpdater to the UI thread to fill the row's views. The views and the position are
 * captured when the row is bound.
 */
package com.meltevel.gallerylock;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltevel.gallerylock.model.ImagePair;

final class ThumbnailLoader2 implements Runnable {
    /**
     * Views of one list row, which only ThumbnailUpdater touches, on the UI thread.
     */
    final ImageView deleteButton, icon;
    final WatchDogListAdapter adapter;
    final int position;
    final TextView date, enteredPwd, pwdType, cameraType;

    ThumbnailLoader2(WatchDogListAdapter adapter,
                     int position,
                     ImageView icon, TextView date, TextView enteredPwd,
                     TextView pwdType, TextView cameraType, ImageView deleteButton) {
        this.adapter = adapter;
        this.position = position;
        this.icon = icon;
        this.date = date;
        this.enteredPwd = enteredPwd;
        this.pwdType = pwdType;
        this.cameraType = cameraType;
        this.deleteButton = deleteButton;
    }

    public final void run() {
        // Any exception, such as a position no longer in the list, ends the work silently and the
        // row keeps its old contents.
        try {
            final ImagePair attempt = (ImagePair)
                    adapter.getItem(position);
            // The file is decoded off the UI thread. When it cannot be decoded, decodeFile returns
            // null and the icon is later set to no image.
            final Bitmap b = BitmapFactory.decodeFile(
                    attempt.getFrontName());
            // The widgets may only be changed on the UI thread, so the result is posted there.
            adapter.activity.runOnUiThread(new ThumbnailUpdater(this, attempt, b));
        } catch (Exception e) {
        }
    }
}
